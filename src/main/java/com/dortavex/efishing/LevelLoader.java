/*
 * Parses a resource of whitespace- or comma-separated numbers into an int grid of rows by columns,
 * filled row by row.
 */
package com.dortavex.efishing;

import java.io.InputStream;

/**
 * Reads a level grid from a resource text file: rows of numbers, row after row, separated by any
 * other characters.
 */
public final class LevelLoader {

    /**
     * Number n in the file goes to row n / columns, column n % columns; with 3 columns the fifth
     * number lands in row 1, column 1.
     */
    public final int[][] load(String path, int columns, int rows) {
        int[][] grid = new int[rows][columns];
        try {
            InputStream in = getClass().getResourceAsStream(path);
            // value stays -1 between numbers, so a real 0 is told apart from no digits yet.
            int cell = 0, value = -1, c;
            while (cell < rows * columns) {
                c = in.read();
                if (c >= '0' && c <= '9') {
                    // Builds the number digit by digit in base ten: '1' then '2' gives 1, then 12.
                    value = (value < 0 ? 0 : value * 10) + (c - '0');
                } else {
                    // Any non-digit, end of stream included, stores a pending number; numbers past
                    // rows*columns are never read, and a short file leaves the rest of the cells
                    // 0.
                    if (value >= 0) {
                        grid[cell / columns][cell % columns] = value;
                        cell++;
                        value = -1;
                    }
                    if (c == -1) {
                        break;
                    }
                }
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return grid;
    }
}
