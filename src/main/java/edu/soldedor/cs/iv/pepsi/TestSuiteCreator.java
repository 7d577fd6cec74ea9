/*
 * Generates JUnit 4 suite classes for a directory tree under tests, one Name_AllTests.java per
 * package directory that has test classes or child suites. createTestSuite walks the tree depth
 * first, so each child suite is known before its parent lists it. findJUnitTests and containsTests
 * decide which .java files are tests by loading the compiled class and looking for an
 * org.junit.Test annotation, and createNewTestSuite writes the source. Package paths start with a
 * file separator and become dotted package names when separators are replaced by dots.
 */
package edu.soldedor.cs.iv.pepsi;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class TestSuiteCreator {
	public static void main(String[] args) {
		String packageName;
		if (args.length == 1) {
			packageName = args[0];
		} else {
			// The leading dot turns into a leading separator after the replace below, which is the
			// form createTestSuite expects.
			packageName = ".edu.soldedor.cs.iv.pepsi";
		}
		System.out.println(packageName);
		new TestSuiteCreator().createTestSuite(packageName.replace(".", File.separator));
	}

	// packagepath beginnt mit "/", zb. "/edu/soldedor/..."
	public ArrayList<String> createTestSuite(String packagePath) {
		// Child directories are handled first; each returns its own dotted package name only if it
		// wrote a suite, and those names become this package's sub-suite entries.
		File[] subfiles = new File("tests" + packagePath).listFiles();
		ArrayList<String> subpackages = new ArrayList<String>();
		for (File subfile : subfiles) {
			if (subfile.isDirectory()) {
				subpackages.addAll(createTestSuite(packagePath + File.separator + subfile.getName()));
			}
		}
		// findJUnitTests takes the path without its leading separator; an empty path is passed on
		// unchanged.
		String[] tests = findJUnitTests(packagePath.length() == 0 ? "" : packagePath.substring(1));
		String[] packages = new String[subpackages.size()];
		subpackages.toArray(packages);
		ArrayList<String> suitesCreated = new ArrayList<String>();
		if (tests.length > 0 || packages.length > 0) {
			// The suite is named after the last path segment with its first letter upper-cased,
			// e.g. /edu/soldedor/cs/iv/pepsi gives Pepsi.
			String packageName = packagePath.substring(packagePath.lastIndexOf(File.separator) + 1);
			String suitename = packageName.substring(0, 1).toUpperCase() + packageName.substring(1);
			if (createNewTestSuite(packagePath, suitename, tests, packages)) {
				// The result holds at most this package's own name, e.g. edu.soldedor.cs.iv.pepsi;
				// deeper packages are already listed by their own parents.
				suitesCreated.add(packagePath.replace(File.separator, ".").substring(1));
			}
		}
		return suitesCreated;
	}

	private boolean createNewTestSuite(String path, String classname, String[] tests, String[] packages) {
		try {
			// Overwrites tests + path + classname + _AllTests.java.
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("tests" + path
					+ File.separator + classname + "_AllTests.java")));
			System.out.println("Create File " + classname + ".java in " + "tests" + path + ":\n");
			writer.write("package " + path.replace(File.separator, ".").substring(1) + ";\n");
			writer.write("\n");
			writer.write("import org.junit.runner.RunWith;\n");
			writer.write("import org.junit.runners.Suite;\n");
			writer.write("import org.junit.runners.Suite.SuiteClasses;\n");
			for (String test : tests) {
				writer.write("import " + path.replace(File.separator, ".").substring(1) + "." + test + ";\n");
			}
			for (String pack : packages) {
				// Derives the child suite class name from its dotted package name with the same
				// capitalization as createTestSuite, so the import matches the file written for
				// that child.
				String name = pack.substring(pack.lastIndexOf(".") + 1);
				name = name.substring(0, 1).toUpperCase() + name.substring(1);
				writer.write("import " + pack + "." + name + "_AllTests;\n");
			}
			writer.write("\n");
			writer.write("@RunWith(value = Suite.class)\n");
			writer.write("@SuiteClasses(value = {\n");
			// first suppresses the separator before the very first entry across both loops, so
			// commas appear only between entries.
			boolean first = true;
			for (String test : tests) {
				if (first) {
					first = false;
				} else {
					writer.write(",");
				}
				writer.write("\t" + test + ".class");
			}
			for (String pack : packages) {
				if (first) {
					first = false;
				} else {
					writer.write(",\n");
				}
				String name = pack.substring(pack.lastIndexOf(".") + 1);
				name = name.substring(0, 1).toUpperCase() + name.substring(1);
				writer.write("\t" + name + "_AllTests.class");
			}
			writer.write("\n})\n");
			writer.write("public class " + classname + "_AllTests {\n");
			writer.write("\n");
			writer.write("\n}");
			writer.close();
			return true;
		} catch (FileNotFoundException e) {
			System.out.println("FileNotFoundException");
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("IOException catched");
			e.printStackTrace();
		}
		// Reached only after a printed I/O error; the caller then leaves this package out of its
		// parent's suite.
		return false;
	}

	private String[] findJUnitTests(String packagePath) {
		System.out.println("Searching Junit tests in " + packagePath);
		File[] files = new File("tests" + File.separator + packagePath).listFiles();
		ArrayList<String> tests = new ArrayList<String>();
		for (File file : files) {
			// Removing the five characters of .java gives the class name, e.g. Foo_Test.java
			// becomes Foo_Test; that class must be loadable from the classpath to be checked.
			if (file.getName().endsWith(".java")
					&& containsTests(packagePath.replace(File.separator, ".") + "."
							+ file.getName().substring(0, file.getName().length() - 5))) {
				tests.add(file.getName().substring(0, file.getName().length() - 5));
			}
		}
		String[] array = new String[tests.size()];
		tests.toArray(array);
		return array;
	}

	private boolean containsTests(String className) {
		System.out.println("checking class: " + className);
		try {
			// A class that cannot be loaded is reported and treated as having no tests.
			if (containsTests(Class.forName(className))) {
				System.out.println("class contains Junit Tests");
				return true;
			}
		} catch (ClassNotFoundException e) {
			System.out.println("Class " + className + " not found!");
			e.printStackTrace();
		}
		System.out.println("no Junit tests found");
		return false;
	}

	private boolean containsTests(Class clazz) {
		// getMethods returns public methods, inherited ones included, so public @Test methods
		// inherited from a superclass also count.
		Method[] methods = clazz.getMethods();
		for (Method method : methods) {
			Annotation[] annotations = method.getAnnotations();
			for (Annotation annotation : annotations) {
				// The annotation type is compared by its name, so this check does not refer to the
				// JUnit annotation class itself.
				if (annotation.annotationType().getName().equals("org.junit.Test")) {
					return true;
				}
			}
		}
		return false;
	}
}
