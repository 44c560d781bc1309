/*
 * The grade of one check: tick, warning or cross.
 */
package unnamed;

public enum AnalysisVerdict {
    OK,
    WARNING,
    PROBLEM;
}
