/*
 * Executes one 16-bit instruction word against an ISummixMemory and returns that same memory
 * object. It first advances the PC, then splits the word into a 4-bit opcode (bits 12-15) and a
 * 12-bit operand (bits 0-11), and switches on the opcode. Each case copies register numbers and
 * offsets from the operand into the BitArray fields, reads registers or memory through memoryRep,
 * and writes the result to a register, a memory word or the PC. Arithmetic, logic and load cases
 * also rebuild the one-bit N, Z and P registers. Opcode 15 switches again on an 8-bit trap vector
 * for console I/O, random numbers and exit, and several cases print debugging text to standard
 * output.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;

/**
 * All BitArray fields below are working buffers shared by every call to executeInstruction rather
 * than locals, so their values persist from one instruction to the next within the same instance.
 */
public class Interpreter implements IInterpreter{

    /**
     * Each call copies instruction bits 12-15 into opCodeBitArray and bits 0-11 into
     * operandBitArray, so operand index n is the same as instruction bit n for every case below.
     */
    private BitArray opCodeBitArray = new BitArray(4);
    private BitArray operandBitArray = new BitArray(12);

    /**
     * A 3-bit register number and a 16-bit buffer for that register's contents; the number's
     * binary text is the key passed to readFromRegister and writeToRegister, matching the "000" to
     * "111" keys the dump case uses.
     */
    private BitArray destRegNumBitArray = new BitArray(3);
    private BitArray destRegBitArray = new BitArray(16);

    /**
     * First source register number and contents; the store cases also use this pair for the
     * register that is written to memory.
     */
    private BitArray srcReg1NumBitArray = new BitArray(3);
    private BitArray srcReg1BitArray = new BitArray(16);

    /**
     * Second source register, used only in register mode of opcodes 1 and 5, when operand bit 5 is
     * 0.
     */
    private BitArray srcReg2NumBitArray = new BitArray(3);
    private BitArray srcReg2BitArray = new BitArray(16);
    /**
     * Holds operand bits 0-4 when bit 5 selects immediate mode, and is replaced with a new 5-bit
     * array before each use.
     */
    private BitArray imm5BitArray = new BitArray(5);

    /**
     * Low 9 bits of the page address used by opcodes 0, 2, 4, 10 and 14; opcodes 3 and 11 copy the
     * same bits straight from the operand instead.
     */
    private BitArray pgoffset9BitArray = new BitArray(9);


    /**
     * Base register number, its contents and the 6-bit index for the base-plus-index addressing of
     * opcodes 6, 7 and 12.
     */
    private BitArray BaseRNumBitArray = new BitArray(3);
    private BitArray BaseRBitArray = new BitArray(16);
    private BitArray index6BitArray = new BitArray(6);

    /**
     * Operand bits 0-7, read by opcode 15 to pick a trap routine.
     */
    private BitArray trapvect8BitArray = new BitArray(8);


    /**
     * One-bit condition codes. Each flag-setting case assigns all three and writes them to the
     * registers keyed "N", "Z" and "P", which opcode 0 later reads.
     */
    private BitArray nBitArray = new BitArray(1);
    private BitArray zBitArray = new BitArray(1);
    private BitArray pBitArray = new BitArray(1);

    /**
     * Local copy of the PC register, used to take its upper 7 bits for page addresses and as the
     * return address saved into R7.
     */
    private BitArray pcArray = new BitArray(16);

    /**
     * General 16-bit buffer: computed addresses, the saved return address, R7 for opcode 13, and
     * words read by the trap routines.
     */
    private BitArray tempBitArray = new BitArray(16);
    /**
     * Low 8 bits of a word, converted to a char by the character and string output traps.
     */
    private BitArray charBitArray = new BitArray(8);

    /**
     * No setup; every field is already built by its initializer.
     */
    Interpreter(){

    }

    /**
     *
     * @param memoryRep a representation of the Summix memory. Has no particular subclass.
     * @param instructBit a suingle 16 bit "word" which represents one machine instruction.
     * @return a reference to the same memory object given to it.
     */

    public ISummixMemory executeInstruction(ISummixMemory memoryRep, BitArray instructBit) {

        // The PC advances before decoding, so every page address and every saved return address
        // below uses the advanced PC, and any case that does not write "PC" leaves it pointing at
        // the next instruction.
        memoryRep.incrementPC();

        // Example: x1042 is 0001 000 001 0 00 010, so the opcode becomes 1 and the operand x042,
        // which opcode 1 decodes as destination R0, source R1, register mode and second source R2.
        for (int x = 0; x < 12; x++) {
            int intBit = instructBit.getBit(x);
            operandBitArray.setBit(x, intBit);
        }

        for (int x = 12; x < 16; x++) {
            int intBit = instructBit.getBit(x);
            opCodeBitArray.setBit(x-12, intBit);
        }

        System.out.println("opcode = " + opCodeBitArray.toBinaryString());
        // The cases below cover every value from 0 to 15.
        int opCodeInt = opCodeBitArray.toInteger();

        //opcode for a given instruction
        switch (opCodeInt) {
            // Adds either two registers or a register and a 5-bit immediate, writes the sum to the
            // register in bits 9-11, then sets the condition codes from it.
            case 1: {
                for (int x = 9; x < 12; x++) {
                    int intBit = operandBitArray.getBit(x);
                    destRegNumBitArray.setBit(x-9, intBit);
                }

                for(int x = 6; x < 9; x++){
                    int intBit = operandBitArray.getBit(x);
                    srcReg1NumBitArray.setBit(x-6, intBit);
                }

                // Bit 5 selects the mode: 0 reads a second register from bits 0-2 (bits 3-4 are
                // ignored), and 1 uses bits 0-4 as the immediate.
                int intCheckBit = operandBitArray.getBit(5);
                if (intCheckBit == 0) {
                    for (int x = 0; x < 3; x++) {
                        int intBit = operandBitArray.getBit(x);
                        srcReg2NumBitArray.setBit(x, intBit);
                    }
                    srcReg1BitArray.copyFrom(memoryRep.readFromRegister(srcReg1NumBitArray.toBinaryString()));
                    srcReg2BitArray.copyFrom(memoryRep.readFromRegister(srcReg2NumBitArray.toBinaryString()));
                    // destRegBitArray is replaced by the new array that addTo returns, not filled
                    // in place.
                    destRegBitArray = srcReg1BitArray.addTo(srcReg2BitArray);
                    System.out.println("here" + destRegBitArray.toBinaryString());
                }
                else if (intCheckBit == 1) {
                    // A fresh 5-bit array, so no bits of an earlier extension carry over.
                    imm5BitArray = new BitArray(5);
                    for (int x = 0; x < 5; x++) {
                        int intBit = operandBitArray.getBit(x);
                        imm5BitArray.setBit(x, intBit);
                    }
                    srcReg1BitArray.copyFrom(memoryRep.readFromRegister(srcReg1NumBitArray.toBinaryString()));
                    // imm5 is two's complement, so #-1 adds xFFFF.
                    imm5BitArray.signExtend();
                    destRegBitArray = srcReg1BitArray.addTo(imm5BitArray);
                }

                // The result is stored before the flags are computed; the flag code only reads
                // destRegBitArray, so the order does not change what is stored.
                memoryRep.writeToRegister(destRegNumBitArray.toBinaryString(), destRegBitArray);

                // N follows bit 15 and Z the whole word; P is set only when neither is, so a
                // result sets exactly one of them. For example, x8000 gives N=1, P=0, Z=0.
                if(destRegBitArray.getBit(15) == 1){
                    nBitArray.setBit(0,1);
                    pBitArray.setBit(0,0);
                }
                else{
                    nBitArray.setBit(0,0);
                    pBitArray.setBit(0,1);
                }

                // Example: a zero result takes the else branch above, giving N=0 and P=1. This
                // check then sets Z=1 and clears P again, so exactly one flag ends up set.
                if(destRegBitArray.toInteger() == 0){
                    zBitArray.setBit(0,1);
                    pBitArray.setBit(0,0);
                }
                else{
                    zBitArray.setBit(0,0);
                }

                // The codes are stored as three separate one-bit registers rather than as bits of
                // the PC or of a status word.
                memoryRep.writeToRegister("N",nBitArray);
                memoryRep.writeToRegister("Z",zBitArray);
                memoryRep.writeToRegister("P",pBitArray);
                break;
            }
            // Bitwise AND with the same field layout as opcode 1: destination in bits 9-11, first
            // source in bits 6-8, and bit 5 choosing a register or a 5-bit immediate.
            case 5: {
                for (int x = 9; x < 12; x++) {
                    int intBit = operandBitArray.getBit(x);
                    destRegNumBitArray.setBit(x-9, intBit);
                }

                for(int x = 6; x < 9; x++){
                    int intBit = operandBitArray.getBit(x);
                    srcReg1NumBitArray.setBit(x-6, intBit);
                }

                int intCheckBit = operandBitArray.getBit(5);
                if (intCheckBit == 0) {
                    for (int x = 0; x < 3; x++) {
                        int intBit = operandBitArray.getBit(x);
                        srcReg2NumBitArray.setBit(x, intBit);
                    }
                    srcReg1BitArray.copyFrom(memoryRep.readFromRegister(srcReg1NumBitArray.toBinaryString()));
                    srcReg2BitArray.copyFrom(memoryRep.readFromRegister(srcReg2NumBitArray.toBinaryString()));

                    for (int x = 0; x < 16; x++) {
                        int intBit = srcReg1BitArray.getBit(x);
                        int intBit2 = srcReg2BitArray.getBit(x);

                        // For bits that are 0 or 1, the product is 1 only when both bits are 1,
                        // which is AND. Example: x00F0 AND x0F3C gives x0030.
                        int intAnd = intBit * intBit2;

                        destRegBitArray.setBit(x, intAnd);
                    }

                }
                else if (intCheckBit == 1) {
                    imm5BitArray = new BitArray(5);
                    for (int x = 0; x < 5; x++) {
                        int intBit = operandBitArray.getBit(x);
                        imm5BitArray.setBit(x, intBit);
                    }
                    srcReg1BitArray.copyFrom(memoryRep.readFromRegister(srcReg1NumBitArray.toBinaryString()));
                    // Unlike the add case, the immediate is zero-extended, so bits 5-15 of the
                    // result are always 0. Example: xFFFF AND immediate 11111 gives x001F, not
                    // xFFFF.
                    imm5BitArray.zeroExtend();

                    for (int x = 0; x < 16; x++) {
                        int intBit = srcReg1BitArray.getBit(x);
                        int intBit2 = imm5BitArray.getBit(x);

                        int intAnd = intBit * intBit2;

                        destRegBitArray.setBit(x, intAnd);
                    }
                }

                memoryRep.writeToRegister(destRegNumBitArray.toBinaryString(), destRegBitArray);

                // Flags follow the same rule as opcode 1, so a zero result gives Z=1 with N and P
                // both 0.
                if(destRegBitArray.getBit(15) == 1){
                    nBitArray.setBit(0,1);
                    pBitArray.setBit(0,0);
                }
                else{
                    nBitArray.setBit(0,0);
                    pBitArray.setBit(0,1);
                }

                if(destRegBitArray.toInteger() == 0){
                    zBitArray.setBit(0,1);
                    pBitArray.setBit(0,0);
                }
                else{
                    zBitArray.setBit(0,0);
                }

                memoryRep.writeToRegister("N",nBitArray);
                memoryRep.writeToRegister("Z",zBitArray);
                memoryRep.writeToRegister("P",pBitArray);
                break;
            }
            // Loads the word at BaseR plus index6 into the register in bits 9-11. This case leaves
            // the condition codes unchanged.
            case 6: {
                for(int x = 9; x < 12; x++){
                    int intBit = operandBitArray.getBit(x);
                    destRegNumBitArray.setBit(x-9, intBit);
                }

                for(int x = 6; x < 9; x++){
                    int intBit = operandBitArray.getBit(x);
                    BaseRNumBitArray.setBit(x-6, intBit);
                }

                for(int x = 0; x < 6; x++){
                    int intBit = operandBitArray.getBit(x);
                    index6BitArray.setBit(x, intBit);
                }

                BaseRBitArray.copyFrom(memoryRep.readFromRegister(BaseRNumBitArray.toBinaryString()));
                // The index is zero-extended, so the offset ranges only from 0 to 63 forward.
                // Example: BaseR x4000 with index 111111 gives address x403F.
                index6BitArray.zeroExtend();

                BaseRBitArray = BaseRBitArray.addTo(index6BitArray);

                // Memory is addressed by the hex text of the computed sum.
                destRegBitArray.copyFrom(memoryRep.readFromAddress(BaseRBitArray.toHexString()));
                memoryRep.writeToRegister(destRegNumBitArray.toBinaryString(), destRegBitArray);
                break;
            }
            // Stores the register in bits 9-11 at BaseR plus index6, reusing the srcReg1 buffers
            // for that register.
            case 7: {
                for(int x = 9; x < 12; x++){
                    int intBit = operandBitArray.getBit(x);
                    srcReg1NumBitArray.setBit(x-9, intBit);
                }

                for(int x = 6; x < 9; x++){
                    int intBit = operandBitArray.getBit(x);
                    BaseRNumBitArray.setBit(x-6, intBit);
                }

                for(int x = 0; x < 6; x++){
                    int intBit = operandBitArray.getBit(x);
                    index6BitArray.setBit(x, intBit);
                }

                srcReg1BitArray.copyFrom(memoryRep.readFromRegister(srcReg1NumBitArray.toBinaryString()));
                BaseRBitArray.copyFrom(memoryRep.readFromRegister(BaseRNumBitArray.toBinaryString()));
                // As in opcode 6, the zero-extended index can only move forward from the base, by
                // 0 to 63 words.
                index6BitArray.zeroExtend();

                //address is base register plus index
                BaseRBitArray = BaseRBitArray.addTo(index6BitArray);

                // Only the memory word changes; registers and condition codes stay as they were.
                memoryRep.writeToAddress(BaseRBitArray.toHexString(), srcReg1BitArray);
                break;
            }
            case 8: {
                //dump PC, general purpose registers and condition codes
                System.out.println("PC= " + memoryRep.readFromRegister("PC").toHexString());
                System.out.println("Reg 0= " + memoryRep.readFromRegister("000").toHexString());
                System.out.println("Reg 1= " + memoryRep.readFromRegister("001").toHexString());
                System.out.println("Reg 2= " + memoryRep.readFromRegister("010").toHexString());
                System.out.println("Reg 3= " + memoryRep.readFromRegister("011").toHexString());
                System.out.println("Reg 4= " + memoryRep.readFromRegister("100").toHexString());
                System.out.println("Reg 5= " + memoryRep.readFromRegister("101").toHexString());
                System.out.println("Reg 6= " + memoryRep.readFromRegister("110").toHexString());
                System.out.println("Reg 7= " + memoryRep.readFromRegister("111").toHexString());
                System.out.println("n= " + memoryRep.readFromRegister("n").toHexString());
                System.out.println("z= " + memoryRep.readFromRegister("z").toHexString());
                System.out.println("p= " + memoryRep.readFromRegister("p").toHexString());
                break;
            }
            // Writes the bitwise complement of the register in bits 6-8 to the register in bits
            // 9-11 and sets the flags; operand bits 0-5 are ignored.
            case 9: {
                for (int x = 9; x < 12; x++) {
                    int intBit = operandBitArray.getBit(x);
                    destRegNumBitArray.setBit(x-9, intBit);
                }

                for(int x = 6; x < 9; x++){
                    int intBit = operandBitArray.getBit(x);
                    srcReg1NumBitArray.setBit(x-6, intBit);
                }

                srcReg1BitArray.copyFrom(memoryRep.readFromRegister(srcReg1NumBitArray.toBinaryString()));

                // Flips each bit of the copied value in place. Example: x00FF becomes xFF00, which
                // then sets N=1 and P=0.
                for(int x = 0; x < srcReg1BitArray.size(); x++) {
                    int intBit = srcReg1BitArray.getBit(x);
                    if (intBit == 1) {
                        intBit = 0;
                    }
                    else if (intBit == 0) {
                        intBit = 1;
                    }
                    srcReg1BitArray.setBit(x, intBit);
                }

                // The flipped buffer itself is what gets written to the destination register.
                memoryRep.writeToRegister(destRegNumBitArray.toBinaryString(), srcReg1BitArray);

                // The flags come from the complemented value with the same N/Z/P rule as the
                // arithmetic cases.
                if(srcReg1BitArray.getBit(15) == 1){
                    nBitArray.setBit(0,1);
                    pBitArray.setBit(0,0);
                }
                else{
                    nBitArray.setBit(0,0);
                    pBitArray.setBit(0,1);
                }

                if(srcReg1BitArray.toInteger() == 0){
                    zBitArray.setBit(0,1);
                    pBitArray.setBit(0,0);
                }
                else{
                    zBitArray.setBit(0,0);
                }

                memoryRep.writeToRegister("N",nBitArray);
                memoryRep.writeToRegister("Z",zBitArray);
                memoryRep.writeToRegister("P",pBitArray);
                break;
            }
            // Jumps to BaseR plus index6. Bit 11 decides whether the return address is saved in R7
            // first, and bits 9-10 are ignored.
            case 12: {
                for(int x = 6; x < 9; x++){
                    int intBit = operandBitArray.getBit(x);
                    BaseRNumBitArray.setBit(x-6, intBit);
                }

                for(int x = 0; x < 6; x++){
                    int intBit = operandBitArray.getBit(x);
                    index6BitArray.setBit(x, intBit);
                }

                // The saved return address is the already advanced PC, so a later copy of R7 back
                // into PC resumes after this instruction.
                if(operandBitArray.getBit(11) == 1) {
                    pcArray.copyFrom(memoryRep.readFromRegister("PC"));

                    //save the PC into R7
                    for (int x = 0; x < pcArray.size(); x++) {
                        int intBit = pcArray.getBit(x);
                        tempBitArray.setBit(x, intBit);
                    }

                    // R7 is written before BaseR is read, so when bits 6-8 name R7 the jump base
                    // is the return address just saved, not R7's earlier value.
                    memoryRep.writeToRegister("111", tempBitArray);
                }

                BaseRBitArray.copyFrom(memoryRep.readFromRegister(BaseRNumBitArray.toBinaryString()));
                // Example: BaseR x5000 with index 000100 sends the PC to x5004; a negative offset
                // is not possible here.
                index6BitArray.zeroExtend();

                BaseRBitArray = BaseRBitArray.addTo(index6BitArray);

                // Only the PC changes; condition codes are untouched.
                memoryRep.writeToRegister("PC",BaseRBitArray);
                break;
            }
            // Loads the word at the page address formed from the 9-bit offset and the PC, writes
            // it to the register in bits 9-11, and sets the flags from it.
            case 2: {
                //get reg to load into
                for(int x = 9; x < 12; x++){
                    int intBit = operandBitArray.getBit(x);
                    destRegNumBitArray.setBit(x-9, intBit);
                }

                //get page offset
                for(int x = 0; x < 9; x++){
                    int intBit = operandBitArray.getBit(x);
                    pgoffset9BitArray.setBit(x, intBit);
                }

                // This is the PC as advanced at the start of the call, so the page is the one
                // holding the next instruction.
                pcArray.copyFrom(memoryRep.readFromRegister("PC"));

                //combine page offset and pc reg into one address to use later
                for (int x = 0; x < 9; x++) {
                    int intBit = pgoffset9BitArray.getBit(x);
                    tempBitArray.setBit(x, intBit);
                }
                // Bits 9-15 keep the PC's 512-word page while the offset picks a word inside it.
                // Example: PC x3005 with offset x1A0 gives address x31A0.
                for (int x = 9; x < 16; x++) {
                    int intBit = pcArray.getBit(x);
                    tempBitArray.setBit(x, intBit);
                }

                destRegBitArray.copyFrom(memoryRep.readFromAddress(tempBitArray.toHexString()));

                memoryRep.writeToRegister(destRegNumBitArray.toBinaryString(),destRegBitArray);

                // Flags come from the loaded word, so loading x0000 gives Z=1.
                if(destRegBitArray.getBit(15) == 1){
                    nBitArray.setBit(0,1);
                    pBitArray.setBit(0,0);
                }
                else{
                    nBitArray.setBit(0,0);
                    pBitArray.setBit(0,1);
                }

                if(destRegBitArray.toInteger() == 0){
                    zBitArray.setBit(0,1);
                    pBitArray.setBit(0,0);
                }
                else{
                    zBitArray.setBit(0,0);
                }

                memoryRep.writeToRegister("N",nBitArray);
                memoryRep.writeToRegister("Z",zBitArray);
                memoryRep.writeToRegister("P",pBitArray);

                break;
            }
            // Stores the register in bits 9-11 at the page address built from operand bits 0-8 and
            // PC bits 9-15; condition codes stay unchanged.
            case 3: {
                for(int x = 9; x < 12; x++){
                    int intBit = operandBitArray.getBit(x);
                    srcReg1NumBitArray.setBit(x-9, intBit);
                }

                srcReg1BitArray.copyFrom(memoryRep.readFromRegister(srcReg1NumBitArray.toBinaryString()));

                pcArray.copyFrom(memoryRep.readFromRegister("PC"));


                for (int x = 0; x < 9; x++) {
                    int intBit = operandBitArray.getBit(x);
                    tempBitArray.setBit(x, intBit);
                }

                for (int x = 9; x < 16; x++) {
                    int intBit = pcArray.getBit(x);
                    tempBitArray.setBit(x, intBit);
                }
                // Both the address and the stored value are ready before this single write.
                memoryRep.writeToAddress(tempBitArray.toHexString(), srcReg1BitArray);
                break;
            }
            // Indirect load: the page address holds a pointer, and the word at that pointer goes
            // to the register in bits 9-11 and sets the flags.
            case 10: {
                for(int x = 9; x < 12; x++){
                    int intBit = operandBitArray.getBit(x);
                    destRegNumBitArray.setBit(x-9, intBit);
                }

                for(int x = 0; x < 9; x++){
                    int intBit = operandBitArray.getBit(x);
                    pgoffset9BitArray.setBit(x, intBit);
                }

                pcArray.copyFrom(memoryRep.readFromRegister("PC"));

                for (int x = 0; x < 9; x++) {
                    int intBit = pgoffset9BitArray.getBit(x);
                    tempBitArray.setBit(x, intBit);
                }
                for (int x = 9; x < 16; x++) {
                    int intBit = pcArray.getBit(x);
                    tempBitArray.setBit(x, intBit);
                }

                // The first read overwrites the computed address in tempBitArray with the pointer
                // word, and the second read uses that pointer. Example: x31A0 holds x4000 and
                // x4000 holds x0007, so the destination gets x0007 and P=1.
                tempBitArray.copyFrom(memoryRep.readFromAddress(tempBitArray.toHexString()));
                destRegBitArray.copyFrom(memoryRep.readFromAddress(tempBitArray.toHexString()));

                memoryRep.writeToRegister(destRegNumBitArray.toBinaryString(),destRegBitArray);

                // Prints the pointer, which is what tempBitArray holds after the first read.
                System.out.println(tempBitArray.toHexString());

                if(destRegBitArray.getBit(15) == 1){
                    nBitArray.setBit(0,1);
                    pBitArray.setBit(0,0);
                }
                else{
                    nBitArray.setBit(0,0);
                    pBitArray.setBit(0,1);
                }

                if(destRegBitArray.toInteger() == 0){
                    zBitArray.setBit(0,1);
                    pBitArray.setBit(0,0);
                }
                else{
                    zBitArray.setBit(0,0);
                }

                memoryRep.writeToRegister("N",nBitArray);
                memoryRep.writeToRegister("Z",zBitArray);
                memoryRep.writeToRegister("P",pBitArray);

                break;
            }
            // Indirect store: the register in bits 9-11 is written to the address stored at the
            // page address.
            case 11: {
                for(int x = 9; x < 12; x++){
                    int intBit = operandBitArray.getBit(x);
                    srcReg1NumBitArray.setBit(x-9, intBit);
                }

                // The source value is read before any memory access, so the value stored is the
                // register as it was before this instruction.
                srcReg1BitArray.copyFrom(memoryRep.readFromRegister(srcReg1NumBitArray.toBinaryString()));

                pcArray.copyFrom(memoryRep.readFromRegister("PC"));

                for (int x = 0; x < 9; x++) {
                    int intBit = operandBitArray.getBit(x);
                    tempBitArray.setBit(x, intBit);
                }
                for (int x = 9; x < 16; x++) {
                    int intBit = pcArray.getBit(x);
                    tempBitArray.setBit(x, intBit);
                }

                //indirect: the word at the computed address is the target address
                tempBitArray.copyFrom(memoryRep.readFromAddress(tempBitArray.toHexString()));
                // Only the pointed-to word changes; the pointer word and the condition codes stay
                // as they were.
                memoryRep.writeToAddress(tempBitArray.toHexString(), srcReg1BitArray);
                break;
            }
            // Puts the computed page address itself into the register in bits 9-11, without
            // reading memory, and sets the flags from that address.
            case 14: {

                for(int x = 9; x < 12; x++){
                    int intBit = operandBitArray.getBit(x);
                    destRegNumBitArray.setBit(x-9, intBit);
                }

                for(int x = 0; x < 9; x++){
                    int intBit = operandBitArray.getBit(x);
                    pgoffset9BitArray.setBit(x, intBit);
                }

                pcArray.copyFrom(memoryRep.readFromRegister("PC"));

                for (int x = 0; x < 9; x++) {
                    int intBit = pgoffset9BitArray.getBit(x);
                    // Prints each offset bit as it is copied, one per line.
                    System.out.println(intBit);
                    tempBitArray.setBit(x, intBit);
                }
                for (int x = 9; x < 16; x++) {
                    int intBit = pcArray.getBit(x);
                    tempBitArray.setBit(x, intBit);
                }

                // Example: PC x3005 with offset x010 stores x3010, so P=1; any address of x8000 or
                // above sets N.
                memoryRep.writeToRegister(destRegNumBitArray.toBinaryString(), tempBitArray);

                if(tempBitArray.getBit(15) == 1){
                    nBitArray.setBit(0,1);
                    pBitArray.setBit(0,0);
                }
                else{
                    nBitArray.setBit(0,0);
                    pBitArray.setBit(0,1);
                }

                if(tempBitArray.toInteger() == 0){
                    zBitArray.setBit(0,1);
                    pBitArray.setBit(0,0);
                }
                else{
                    zBitArray.setBit(0,0);
                }

                memoryRep.writeToRegister("N",nBitArray);
                memoryRep.writeToRegister("Z",zBitArray);
                memoryRep.writeToRegister("P",pBitArray);
                break;
            }
            // Copies R7 into the PC bit by bit, returning to the address saved by opcode 4 or 12;
            // operand bits and condition codes are not used.
            case 13: {
                tempBitArray.copyFrom(memoryRep.readFromRegister("111"));
                for (int x = 0; x < tempBitArray.size(); x++) {
                    int intBit = tempBitArray.getBit(x);
                    pcArray.setBit(x,intBit);
                }
                memoryRep.writeToRegister("PC",pcArray);
                break;
            }
            // Jumps to the page address built from the 9-bit offset and the PC's upper 7 bits. Bit
            // 11 decides whether the return address is saved in R7 first, and bits 9-10 are
            // ignored.
            case 4: {
                //take in the given 9 bit offset
                for(int x = 0; x < 9; x++){
                    int intBit = operandBitArray.getBit(x);
                    pgoffset9BitArray.setBit(x, intBit);
                }

                if(operandBitArray.getBit(11) == 1){
                    pcArray.copyFrom(memoryRep.readFromRegister("PC"));

                    //save the PC into R7
                    for (int x = 0; x < pcArray.size(); x++) {
                        int intBit = pcArray.getBit(x);
                        tempBitArray.setBit(x, intBit);
                    }

                    // PC is written back with its own value, so it stays the same and the reread
                    // below gives the same page; R7 gets the copy held in tempBitArray.
                    memoryRep.writeToRegister("PC", pcArray);
                    memoryRep.writeToRegister("111", tempBitArray);
                }

                // The jump stays on the page of the advanced PC. Example: PC x3005 with offset
                // x050 jumps to x3050.
                pcArray.copyFrom(memoryRep.readFromRegister("PC"));

                //combine page offset and upper 7 bits of the pc into the jump address
                for (int x = 0; x < 9; x++) {
                    int intBit = pgoffset9BitArray.getBit(x);
                    tempBitArray.setBit(x, intBit);
                }
                for (int x = 9; x < 16; x++) {
                    int intBit = pcArray.getBit(x);
                    tempBitArray.setBit(x, intBit);
                }

                // Only the PC and, when bit 11 is set, R7 change; flags stay as they were.
                memoryRep.writeToRegister("PC", tempBitArray);
                break;
            }
            // Runs a trap routine chosen by operand bits 0-7; bits 8-11 are ignored.
            case 15:{
                for (int x = 0; x < 8; x++) {
                    int intBit = operandBitArray.getBit(x);
                    trapvect8BitArray.setBit(x, intBit);
                }

                // The labels below are decimal values of the vector, and their comments give the
                // hex form.
                int intTrap = trapvect8BitArray.toInteger();

                switch (intTrap){
                    case(49):{// Trap 0x31 // OUT Decimal: print R0 as a decimal number
                        tempBitArray.copyFrom(memoryRep.readFromRegister("000"));
                        // The decimal printed is whatever toInteger returns for the 16-bit word in
                        // R0.
                        int intValue = tempBitArray.toInteger();
                        System.out.println("R0= " + intValue);
                        break;
                    }
                    case(67):{// Trap 0x43 // random number from 1 to 100 into R0
                        Random generator = new Random();
                        // nextInt(100) returns 0 to 99, so adding 1 gives 1 to 100. A new Random
                        // is created on each trap.
                        int intRandom = generator.nextInt(100) + 1;
                        // The number goes through its hex text, for example 100 becomes "64",
                        // which the BitArray(String, int) constructor then reads at width 16.
                        String strRandom = Integer.toHexString(intRandom);
                        BitArray randArray = new BitArray(strRandom, 16);
                        randArray.zeroExtend();
                        // Only R0 changes; this trap does not touch the condition codes.
                        memoryRep.writeToRegister("000", randArray);
                        break;
                    }
                    case(51):{// Trap 0x33 // IN Decimal: read a decimal number into R0
                        // A new reader wraps System.in on each call, and the method waits until a
                        // full line is entered.
                        BufferedReader br2 = new BufferedReader(new InputStreamReader(System.in));
                        String strLine = null;
                        System.out.println("Please enter in a decimal number: ");
                        // If readLine throws, strLine stays null. Integer.parseInt then throws
                        // NumberFormatException for that null or for any non-numeric text, and
                        // nothing here catches it.
                        try {
                            strLine = br2.readLine();
                        } catch (IOException e) {
                            System.out.println("Invaid input");
                            e.printStackTrace();
                        }
                        int intInput = Integer.parseInt(strLine);
                        System.out.println(intInput);
                        // Example: input 42 becomes "2a", which then builds R0 = x002A.
                        String strInput = Integer.toHexString(intInput);
                        BitArray inputArray = new BitArray(strInput,16);
                        inputArray.zeroExtend();
                        memoryRep.writeToRegister("000",inputArray);
                        // The flags are set from the value stored in R0, so entering 0 gives Z=1.
                        if(inputArray.getBit(15) == 1){
                            nBitArray.setBit(0,1);
                            pBitArray.setBit(0,0);
                        }
                        else{
                            nBitArray.setBit(0,0);
                            pBitArray.setBit(0,1);
                        }
                        if(inputArray.toInteger() == 0){
                            zBitArray.setBit(0,1);
                            pBitArray.setBit(0,0);
                        }
                        else{
                            zBitArray.setBit(0,0);
                        }
                        memoryRep.writeToRegister("N",nBitArray);
                        memoryRep.writeToRegister("Z",zBitArray);
                        memoryRep.writeToRegister("P",pBitArray);
                        break;
                    }
                    case(37):{// Trap 0x25 // HALT
                        System.out.println("HALT instruction detected, exiting...");
                        // Ends the whole program with exit status 1. Nothing after this runs,
                        // including the break and the return of memoryRep.
                        System.exit(1);
                        break;
                    }
                    case(33): {// Trap 0x21 // OUT Char: print the character in the low 8 bits of R0
                        tempBitArray.copyFrom(memoryRep.readFromRegister("000"));
                        // Only bits 0-7 of R0 are printed, so bits 8-15 are ignored. Example: R0
                        // x0141 prints A.
                        for(int x = 0; x < 8; x++){
                            int intBit = tempBitArray.getBit(x);
                            charBitArray.setBit(x, intBit);
                        }
                        System.out.println((char) charBitArray.toInteger());
                        break;
                    }
                    case(34):{// Trap 0x22 // OUT String
                        // Prints the characters in consecutive words starting at the address in
                        // R0, one character per word, then prints a newline.
                        boolean nullChar = false;
                        char charAsc;
                        // srcReg1BitArray holds the address of the word in tempBitArray.
                        srcReg1BitArray.copyFrom(memoryRep.readFromRegister("000"));
                        tempBitArray.copyFrom(memoryRep.readFromAddress(srcReg1BitArray.toHexString()));

                        while(!nullChar) {
                            for(int x = 0; x < 8; x++){
                                int intBit = tempBitArray.getBit(x);
                                charBitArray.setBit(x, intBit);
                            }
                            // The loop stops only when the whole 16-bit word is 0, not just its
                            // low byte, so a word like x0100 is printed as a NUL character and the
                            // loop goes on.
                            if(tempBitArray.toInteger() == 0){
                                nullChar = true;
                            }
                            else {
                                int intBin = charBitArray.toInteger();
                                charAsc = (char) intBin;
                                System.out.print(charAsc);
                                // Moves the address forward by one word before the next read.
                                srcReg1BitArray = srcReg1BitArray.addTo(new BitArray("1",16));
                                tempBitArray.copyFrom(memoryRep.readFromAddress(srcReg1BitArray.toHexString()));
                            }
                        }
                        // The terminating zero word is not printed; the newline ends the output
                        // line.
                        System.out.println();
                        break;
                    }
                    case(35): {// Trap 0x23: IN Char: read one character into R0
                        // Reads one line and stores the code of its first character in R0,
                        // ignoring any other characters on the line.
                        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
                        String strLine = null;
                        System.out.println("Please enter in a character: ");
                        try {
                            strLine = br.readLine();
                        } catch (IOException e) {
                            System.out.println("Invaid input");
                            e.printStackTrace();
                        }
                        // An empty line makes charAt(0) throw StringIndexOutOfBoundsException, and
                        // a null line throws NullPointerException. Example: A has code 65, which
                        // becomes hex "41" and R0 = x0041.
                        char charRead = strLine.charAt(0);
                        System.out.println(charRead);
                        int charAscii = charRead;
                        String strAscii = Integer.toHexString(charAscii);
                        BitArray AsciiArray = new BitArray(strAscii,16);
                        AsciiArray.zeroExtend();
                        memoryRep.writeToRegister("000",AsciiArray);
                        // The flags come from the character code, so only the codes x8000 and
                        // above set N, and NUL sets Z.
                        if(AsciiArray.getBit(15) == 1){
                            nBitArray.setBit(0,1);
                            pBitArray.setBit(0,0);
                        }
                        else{
                            nBitArray.setBit(0,0);
                            pBitArray.setBit(0,1);
                        }
                        if(AsciiArray.toInteger() == 0){
                            zBitArray.setBit(0,1);
                            pBitArray.setBit(0,0);
                        }
                        else{
                            zBitArray.setBit(0,0);
                        }
                        memoryRep.writeToRegister("N",nBitArray);
                        memoryRep.writeToRegister("Z",zBitArray);
                        memoryRep.writeToRegister("P",pBitArray);
                        break;
                    }
                    // An unknown vector changes nothing, and execution continues at the already
                    // advanced PC.
                    default: {
                        System.out.println("Invalid TRAP instruction detected, skipping to next instruction...");
                        break;
                    }
                }
                break;
            }
            // Conditional branch to the page address built from the 9-bit offset and the PC's
            // upper 7 bits.
            case 0: {
                // In this code bit 11 is tested against N, bit 10 against P and bit 9 against Z.
                int nInt = operandBitArray.getBit(11);
                int pInt = operandBitArray.getBit(10);
                int zInt = operandBitArray.getBit(9);

                //take in the given 9 bit offset
                for (int x = 0; x < 9; x++) {
                    int intBit = operandBitArray.getBit(x);
                    pgoffset9BitArray.setBit(x, intBit);
                }

                // As in the other page modes, the target stays on the page of the advanced PC.
                // Example: PC x3005 with offset x020 targets x3020.
                pcArray.copyFrom(memoryRep.readFromRegister("PC"));

                //combine page offset and upper 7 bits of the pc into the branch address
                for (int x = 0; x < 9; x++) {
                    int intBit = pgoffset9BitArray.getBit(x);
                    tempBitArray.setBit(x, intBit);
                }
                for (int x = 9; x < 16; x++) {
                    int intBit = pcArray.getBit(x);
                    tempBitArray.setBit(x, intBit);
                }

                // The branch is taken when a set instruction bit meets the same condition code
                // set. Otherwise the PC stays at the next instruction.
                if((nInt == 1 && memoryRep.readFromRegister("N").getBit(0) == 1)
                        || (zInt == 1 && memoryRep.readFromRegister("Z").getBit(0) == 1)
                        || (pInt == 1 && memoryRep.readFromRegister("P").getBit(0) == 1)) {
                    // Example: with bit 11 set and N=1, PC becomes the target. If all three bits
                    // are 0 the branch is never taken, and the PC is left at the next instruction.
                    memoryRep.writeToRegister("PC", tempBitArray);
                    // pcArray still holds the PC before the branch, so the value printed is the
                    // advanced PC and not the target.
                    System.out.println("PC= " + pcArray.toBinaryString());
                }
                break;
                }

            default:{
                // Reached only if toInteger gives a value outside 0 to 15, since every opcode from
                // 0 to 15 has its own case.
                System.out.println("Invalid instruction detected, skipping to next intstruction...");
                break;
            }

        }

        // Every effect of the instruction goes through memoryRep or standard output, and the
        // object passed in is the one returned.
        return memoryRep;
    }
}
