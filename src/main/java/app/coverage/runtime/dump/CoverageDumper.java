/*
 * Writes the current JaCoCo execution data from the in-process agent to a file. writeCoverage
 * always appends, while writeCoverageData lets the caller choose between appending and
 * overwriting.
 */
package app.coverage.runtime.dump;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@Deprecated
public final class CoverageDumper {

    private CoverageDumper() {
    }

    public static synchronized void writeCoverage(File file, boolean sessionId) throws IOException {
        writeCoverageData(file, true, sessionId);
    }

    public static void writeCoverageData(File file, boolean append, boolean sessionId) throws IOException {
        OutputStream localFile = new FileOutputStream(file, append);
        try {
            // Passing false tells the agent not to reset its counters, so each dump holds all the
            // data collected so far.
            localFile.write(org.jacoco.agent.rt.RT.getAgent().getExecutionData(false));
        } finally {
            localFile.close();
        }
    }

}
