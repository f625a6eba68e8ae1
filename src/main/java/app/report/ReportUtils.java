/*
 * Final class with no members, so it has no behaviour.
 */
package app.report;

public final class ReportUtils {
}
