/*
 * Runs the parser on instance tai25b and discards the result.
 */
package obmeDex;

public class TestParse {

    public static void main(String[] args) {
        String fileName = "tai25b";
        new Parse(fileName);
    }
}
