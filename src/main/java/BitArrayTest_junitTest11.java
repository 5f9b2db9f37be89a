/**
 * Declares a class with no fields, methods or tests.
 */
public class BitArrayTest_junitTest11 {
}
