package edu.soldedor.cs.iv.pepsi.u2q.run;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs a main class of the program in a child JVM, as a user runs it: U2Q keeps its options in
 * static fields and ends listing and help by throwing, so each run needs a JVM of its own.
 */
public class U2QProcess {

	/** Output of a run: stdout and stderr together, and the exit code. */
	public final String out;
	public final int exitCode;

	private U2QProcess(String out, int exitCode) {
		this.out = out;
		this.exitCode = exitCode;
	}

	/** Runs U2Q with args in the project folder, which holds log4j.properties. */
	public static U2QProcess u2q(String... args) throws IOException, InterruptedException {
		return run(new File("."), U2Q.class.getName(), args);
	}

	/** Runs mainClass with args in the folder dir. */
	public static U2QProcess run(File dir, String mainClass, String... args) throws IOException, InterruptedException {
		List<String> cmd = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), mainClass));
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		String out = readAll(p.getInputStream());
		return new U2QProcess(out, p.waitFor());
	}

	public static String read(File f) throws IOException {
		FileInputStream in = new FileInputStream(f);
		try {
			return readAll(in);
		} finally {
			in.close();
		}
	}

	public static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return buf.toString();
	}
}
