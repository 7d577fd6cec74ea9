/*
 * Command-line entry that, given exactly one argument, parses that Tau file into a model named
 * "TestModel" and prints it starting with an empty indent; otherwise it prints usage.
 */
package edu.soldedor.cs.iv.pepsi.uml2.input.tau.run;

import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;

import org.apache.log4j.PropertyConfigurator;

public class DumpModel {

    public static void main(String[] args) {
        if (args.length == 1) {
            // Logging is configured from log4j.properties in the working directory before the
            // parser is created, so the parser's log output follows that file.
            PropertyConfigurator.configure("log4j.properties");
            String filename = args[0];
            Parser p = new Parser(filename, "TestModel");
            p.parseU2().printFancy("");
        } else {
            System.out.println("Missing parameter:");
            System.out.println("<filename> (loads model from specified tau-file)");
        }
    }
}
