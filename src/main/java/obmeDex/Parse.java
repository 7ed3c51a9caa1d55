/*
 * Reads a problem instance from "<name>.dat" in the working directory, taking each run of digits
 * on each line as one integer. The first integer is the size n. The next n·n values fill the
 * distance matrix row by row, and any values after that fill the flow matrix in rows of n. Once
 * both matrices are built, the constructor reads "<name>.sln" into a zero-based solution array.
 * Any field not reached because of an I/O error stays null, and the error is only logged.
 */
package obmeDex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ArrayUtils;

public class Parse {

    /**
     * Rows of n values from the .dat file; a final row may be shorter if the file runs out
     * mid-row.
     */
    private int[][] distances;
    private int[][] flow;
    private int[] solution;

    public Parse(String fileName) {
        ArrayList<ArrayList<Integer>> mDistances = new ArrayList<>();
        ArrayList<ArrayList<Integer>> mFlow = new ArrayList<>();
        FileReader fr = null;

        String dataExt = ".dat";

        Pattern pat = Pattern.compile("\\d+");
        // Holds -1 until the first integer is read and sets n.
        int numE = -1;
        boolean first = true;

        try {
            File archivo = new File("./" + fileName + dataExt);
            fr = new FileReader(archivo);
            BufferedReader br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                Matcher m = pat.matcher(line);
                while (m.find()) {
                    if (first) {
                        first = false;
                        numE = Integer.parseInt(m.group(0));
                    } else {
                        // Values go to flow only once distances has n rows and its last row is
                        // full. For n=2 and values 1 2 3 4 5, distances becomes [[1,2],[3,4]] and
                        // 5 opens the first flow row.
                        if (mDistances.size() == numE && mDistances.get(numE - 1).size() == numE) {
                            if (mFlow.isEmpty() || mFlow.get(mFlow.size() - 1).size() == numE) {
                                mFlow.add(new ArrayList<>());
                            }
                            mFlow.get(mFlow.size() - 1).add(Integer.parseInt(m.group(0)));
                        } else {
                            // A new row is opened when the list is empty or its last row already
                            // holds n values.
                            if (mDistances.isEmpty() || mDistances.get(mDistances.size() - 1).size() == numE) {
                                mDistances.add(new ArrayList<>());
                            }
                            mDistances.get(mDistances.size() - 1).add(Integer.parseInt(m.group(0)));
                        }
                    }
                }
            }
            distances = new int[mDistances.size()][];
            for (int i = 0; i < mDistances.size(); i++) {
                ArrayList<Integer> row = mDistances.get(i);
                // Converts the boxed list row into a primitive int array.
                distances[i] = ArrayUtils.toPrimitive(row.toArray(new Integer[row.size()]));
            }

            flow = new int[mFlow.size()][];
            for (int i = 0; i < mFlow.size(); i++) {
                ArrayList<Integer> row = mFlow.get(i);
                flow[i] = ArrayUtils.toPrimitive(row.toArray(new Integer[row.size()]));
            }
            //Parse solution
            parseSolution(fileName);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Parse.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Parse.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Closing the FileReader releases the file even when parsing threw.
            try {
                if (null != fr) {
                    fr.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(Parse.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void parseSolution(String fileName) {
        FileReader fr = null;
        try {
            String solExt = ".sln";
            File archivo = new File("./" + fileName + solExt);
            fr = new FileReader(archivo);
            BufferedReader br = new BufferedReader(fr);

            String line;
            int count = 0;
            ArrayList<Integer> mSolution = new ArrayList<>();

            Pattern pat = Pattern.compile("\\d+");

            while ((line = br.readLine()) != null) {
                Matcher m = pat.matcher(line);
                while (m.find()) {
                    // The first two integers in the .sln file are skipped, and every later one is
                    // kept. For example, the values 3 10 2 1 3 give the solution [1,0,2].
                    if (count >= 2) {
                        // Subtracts one to turn one-based indices from the file into zero-based
                        // ones.
                        mSolution.add(Integer.parseInt(m.group(0)) - 1);
                    } else {
                        count++;
                    }
                }
            }

            solution = ArrayUtils.toPrimitive(mSolution.toArray(new Integer[mSolution.size()]));
        } catch (IOException ex) {
            Logger.getLogger(Parse.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (null != fr) {
                    fr.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(Parse.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Returns the internal array itself, so callers share and can change it.
     */
    public int[][] getDistances() {
        return distances;
    }

    public int[][] getFlow() {
        return flow;
    }
    
    public int[] getSolution() {
        return solution;
    }

}
