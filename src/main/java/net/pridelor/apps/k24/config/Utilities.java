/*
 * Holds only stateless arithmetic; an instance keeps no data between calls.
 */
package net.pridelor.apps.k24.config;

/**
 * Media helpers for CamViewer.
 */
public class Utilities {

    /**
     * Percent of total that current has reached, for example 30000 of 120000 gives 25. A total of
     * 0 or less gives 0.
     */
    public int getProgressPercentage(long current, long total) {
        if (total <= 0) {
            return 0;
        }
        // Multiplying before dividing keeps integer division from truncating to 0. For example, 1
        // of 3 gives 100/3 = 33, rounded down. A current value above total gives more than 100.
        return (int) (current * 100 / total);
    }
}
