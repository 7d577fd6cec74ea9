/*
 * Runs U2Q's result report mode (-R) on the shipped results file in child JVMs. It checks the
 * plain and HTML reports, the rule that an existing output file is kept unless -o is given, and
 * the messages for wrong or missing arguments.
 */
package edu.soldedor.cs.iv.pepsi.u2q.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * U2Q -R: the report of the shipped simulation results.
 */
public class ResultReportTest {

	/**
	 * The path is relative to the project folder, where U2QProcess.u2q starts the child JVM.
	 */
	private static final String RESULTS = "examples/results_sample.txt";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void plainReportHoldsEachCentreWithItsRows() throws Exception {
		// Without -out, the plain report goes to the output that r.out captures.
		U2QProcess r = U2QProcess.u2q("-R", "-F", RESULTS);
		assertEquals(r.out, 0, r.exitCode);
		// Rows are tab separated. The leading newline of each expected row makes its label start a
		// line.
		for (String part : new String[] { "Queuing Center: QC_CPU\n", "(Local: (L), Global: (G))\n;0:3;1:7;\n",
				"\nThroughput (G)\t3\t120\t0.6\n", "\nThroughput (Sum)\t200\t1.0\n",
				"\nUtilization (L)\t1\t1000.0\t200.0\t20.0\n", "\nQueue Length (Sum)\t2.5\n",
				"\nPackets recv (L)\t0\t120\n", "\nSynchronization Time (G)\t3\t0.31\t0.71\t0.01\n",
				"Queuing Center: QC_Disk\n", "\nResidence Time (L)\t0\t0.5\t1.5\t0.2\n" }) {
			assertTrue(part + "\n" + r.out, r.out.contains(part));
		}
	}

	@Test
	public void htmlReportHoldsGlobalAndDetailedTablesWithTheClassMapping() throws Exception {
		File report = new File(tmp.getRoot(), "report.html");
		// The exit code is not checked here; the test looks only at the written file.
		U2QProcess.u2q("-R", "-F", RESULTS, "-format", "html", "-out", report.getPath());
		String html = U2QProcess.read(report);
		for (String part : new String[] { "Global Results", "Detailed Results",
				"<td>Utilization [3]</td><td>1000.0</td><td>300.0</td><td>30.0</td>",
				"<td>Residence Time [0:3]</td><td>0.12</td><td>0.92</td><td>0.06</td>",
				"<td>Service Time [1:7]</td><td>0.22</td><td>0.82</td><td>0.03</td>",
				"<td>Throughput [0:7]</td><td>80</td><td>0.4</td>" }) {
			assertTrue(part + "\n" + html, html.contains(part));
		}
	}

	@Test
	public void existingOutputIsOverwrittenOnlyWithO() throws Exception {
		File report = tmp.newFile("report.txt");
		FileOutputStream old = new FileOutputStream(report);
		old.write("old report\n".getBytes());
		old.close();

		U2QProcess r = U2QProcess.u2q("-R", "-F", RESULTS, "-out", report.getPath());
		assertTrue(r.out, r.out.contains("Skipping parsing, result file already exists! Enable -o option to force override."));
		// The refusal leaves the file exactly as written above.
		assertEquals("old report\n", U2QProcess.read(report));
		// a missing input leaves the report as it is, even with -o
		U2QProcess.u2q("-R", "-F", "no_such_results.txt", "-out", report.getPath(), "-o");
		assertEquals("old report\n", U2QProcess.read(report));

		// With -o and an input that exists, the file is replaced, and a plain report begins with
		// its first queuing centre.
		U2QProcess.u2q("-R", "-F", RESULTS, "-out", report.getPath(), "-o");
		assertTrue(U2QProcess.read(report).startsWith("Queuing Center: QC_CPU\n"));
	}

	@Test
	public void wrongArgumentsAreReported() throws Exception {
		// Each of these calls should print its own error message; their exit codes are not
		// checked.
		assertTrue(U2QProcess.u2q("-R", "-format", "html").out
				.contains("ERROR: no input file specified for result parsing use the -F option"));
		assertTrue(U2QProcess.u2q("-R", "-F", "no_such_results.txt").out
				.contains("ERROR: input file no_such_results.txt does not exist (-F inputfile)"));
		assertTrue(U2QProcess.u2q("-R", "-F", RESULTS, "-format", "pdf").out
				.contains("ERROR: Unknown -format argument pdf. Use plain or html."));
		// -R with no other option prints the option list, and this run's exit code must be 0.
		U2QProcess help = U2QProcess.u2q("-R");
		assertEquals(0, help.exitCode);
		assertTrue(help.out, help.out.contains("-F <string>\tthe result input file"));
	}
}
