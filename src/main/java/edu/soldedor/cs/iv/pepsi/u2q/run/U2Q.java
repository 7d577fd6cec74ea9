/*
 * Command-line entry point that turns an annotated UML model into a queueing network and hands it
 * to a selectable output converter, or, with -R, passes the arguments to the OMNeT++ result parser
 * instead. The static block runs first: it sets up log4j and fills CONVERTERS by scanning the
 * output package. main parses the arguments twice into the static holders, and analyseArgs reads
 * them. analyseArgs then lists converters, prints converter help, or loads the model, generates
 * the network and writes the converter's files. Listing and help end by throwing
 * IllegalArgumentException, which analyseArgs does not catch.
 */
package edu.soldedor.cs.iv.pepsi.u2q.run;

import argparser.ArgParser;
import argparser.BooleanHolder;
import argparser.StringHolder;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.u2q.Define;
import edu.soldedor.cs.iv.pepsi.u2q.UmlModel;
import edu.soldedor.cs.iv.pepsi.u2q.UmlModelException;
import edu.soldedor.cs.iv.pepsi.u2q.qn.QNElement;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.Converter;
import edu.soldedor.cs.iv.pepsi.u2q.qn.output.omnetpp.result.parser.ResultParser;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.input.tau.Parser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.varia.NullAppender;

/**
 * This class is U2Q's main class.
 */
public class U2Q
{
	private static Logger logger = Logger.getLogger( U2Q.class );

	/**
	 * transport the choose SPT profile type
	 */
	private static Parser.Profile annotation_profile;

	/**
	 * Each holder is filled by ArgParser in main and read by analyseArgs; a null string value
	 * means the option was not given.
	 */
	private static StringHolder model =       new StringHolder();//model file

	private static StringHolder rcsd =        new StringHolder();//rootcsd
	private static StringHolder rpkg =        new StringHolder();//rootcsd's package
	private static StringHolder topcsd =      new StringHolder();//topcsd
	private static StringHolder toppkg =      new StringHolder();//topcsd's package
	private static StringHolder ucd =         new StringHolder();//ucd to be analysed
	private static StringHolder ucdpkg =      new StringHolder();//ucd's package

	/**
	 * A simple class name that string2qnconverter resolves inside the output package; when set,
	 * analyseArgs runs the full conversion.
	 */
	private static StringHolder qnc =         new StringHolder();//choose qn converter
	private static StringHolder dest =        new StringHolder();//output directory

	/**
	 * With -T, analyseArgs fills every unset option with built-in defaults and loads the built-in
	 * test model instead of reading the model file.
	 */
	private static BooleanHolder  t =         new BooleanHolder();//run test only?
	private static BooleanHolder  v =         new BooleanHolder();//verbose to tell what its doing
	private static BooleanHolder  vm =        new BooleanHolder();//print model after parsing
	private static BooleanHolder  vq =        new BooleanHolder();//print queueing network after transformation
	private static StringHolder   prefix =    new StringHolder();//prefix
	private static StringHolder   profile =   new StringHolder();//choose the annotations profile based on the u2q- schema
	private static BooleanHolder  o =         new BooleanHolder();//overwrite
	private static StringHolder   hqnc =		new StringHolder(); //print help for qn-converter
	private static BooleanHolder  listqnconverters =     new BooleanHolder(); //print available qn-converters
	/**
	 * Registered in the first parsing pass only; when set, all remaining arguments go to the
	 * result parser and the conversion options are never registered.
	 */
	private static BooleanHolder 	r =         new BooleanHolder(); //use result modus

	/**
	 * Unknown commandline arguments
	 */
	private static String [] unknownArgs;

	/**
	 * List of all installed converters
	 */
	private static List<String> CONVERTERS = new ArrayList<String>();

	/**
	 * This block parses system property logconf as filename to be used to initialize log4j.
	 */
	static
	{
		String filename = null;

		// Configuration sources are tried in order: the logconf system property, then
		// log4j.properties in the working directory, then a log4j.properties resource on the
		// classpath, and otherwise logging is switched off.
		filename = System.getProperty("logconf");
		if( filename == null && new File("log4j.properties").exists() )
		{
			filename = "log4j.properties";
		}
		if( filename != null )
		{
			PropertyConfigurator.configure(filename);
		}
		else
		{
			// The context class loader finds the file when it is packed inside the jar.
			InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream( "log4j.properties" );

			if ( in != null )
			{
				Properties props = new Properties();
				try
				{
					props.load( in );
				}
				catch ( IOException e )
				{
					Utils.errorMsgln( "Error while reading log4j configuration file from jar archive." );
					// A configuration that exists but cannot be read stops the program with exit
					// code -2, the same code used when the jar cannot be read during the converter
					// scan.
					System.exit( -2 );
				}
				PropertyConfigurator.configure( props );
			}
			else
			{
				// A NullAppender together with level OFF on the root logger silences every logger.
				BasicConfigurator.configure( new NullAppender() );
				Logger.getRootLogger().setLevel( Level.OFF );
				Utils.errorMsgln( "No log4j configuration found, logging is disabled." );
			}
		}

		// scan package for qn converters
		Utils.errorMsgln("looking for converters",v.value);
		try
		{
			// Only names collected here are listed by -listqnconverters; -qnc and -hqnc resolve
			// their argument directly by reflection and do not check this list.
			for ( Class<?> c : Utils.getClassesFromPackage("edu.soldedor.cs.iv.pepsi.u2q.qn.output") )
			{
				// Class.toString() gives "class " plus the qualified name, so an interface is
				// skipped and a name ending in "Converter" is kept; the substring after the last
				// dot is the simple name, e.g. "class a.b.XConverter" gives "XConverter".
				if( !c.isInterface() && c.toString().endsWith("Converter") )
				{
					CONVERTERS.add(c.toString().substring(c.toString().lastIndexOf('.')+1));
				}
			}
		}
		catch (ClassNotFoundException e)
		{
			Utils.errorMsgln("Converter path not found: "+e);
			System.exit(-1);
		}
		catch (IOException e)
		{
			Utils.errorMsgln("jar file not found: "+e);
			System.exit(-2);
		}

	}


	/**
	 * The checks run in a fixed order: test defaults, converter listing, converter help, then
	 * conversion. So -listqnconverters and -hqnc win over -qnc, because both always end with
	 * IllegalArgumentException. Model and transformation errors are only printed, so main still
	 * reaches its closing log line.
	 */
	public static void analyseArgs( )
	{
		try
		{

			// Defaults only fill options that are still null, so options given explicitly together
			// with -T are kept.
			if ( t.value )
			{
				if ( model.value == null ) model.value = "examples/Kamera/Kamera.u2";
				if ( prefix.value == null ) prefix.value = "demo";
				if ( dest.value == null ) dest.value = ".";
				if ( rpkg.value == null ) rpkg.value = "VideoCam";
				if ( toppkg.value == null ) toppkg.value = "VideoCam";
				if ( ucdpkg.value == null ) ucdpkg.value = "VideoCam";
				if ( qnc.value == null ) qnc.value = "OmnetPPConverter";
				if ( rcsd.value == null ) rcsd.value = "CompositeStructureDiagram3";
				if ( topcsd.value == null ) topcsd.value = "UseCaseDiagram Audio,UseCaseDiagram Video";
				if ( ucd.value == null ) ucd.value = "UseCaseDiagram Audio,UseCaseDiagram Video";
				if ( profile.value == null ) profile.value = "spt";
			}

			// Each converter is instantiated just to print its description; the exception at the
			// end is thrown even when every description printed.
			if ( listqnconverters.value )
			{
				System.out.println("Available QN converters:");
				for ( String cs : CONVERTERS )
				{
					System.out.print("\t- "+cs+": ");
					try
					{
						string2qnconverter( cs ).printDescription();
					}
					catch (Exception e)
					{
						Utils.errorMsg("Converter "+cs+"is listed but could not be found!");
						throw new IllegalArgumentException();
					}
				}
				throw new IllegalArgumentException();
			}

			// A failure to load the converter is reported but not rethrown, so the method still
			// stops with the exception below.
			if ( hqnc.value != null )
			{
				try
				{
					string2qnconverter( hqnc.value ).printHelp();
				}
				catch (Exception e)
				{
					Utils.errorMsg("Converter "+hqnc.value+" could not be found!");
				}
				throw new IllegalArgumentException();
			}

			// Without -qnc (and without -T, which supplies a default) no model is loaded and the
			// method returns without output.
			if ( qnc.value != null )
			{
				Converter c = null;
				UmlModel m = null;

				// spt is the default profile and is replaced only when -profile is given.
				annotation_profile = Parser.Profile.spt;

				// Required options are checked one at a time, so only the first missing one is
				// reported.
				if ( dest.value == null )
				{
					Utils.errorMsg("no destination specified.");
					throw new IllegalArgumentException();
				}
				
				if ( rcsd.value == null )
				{
					Utils.errorMsg("no root CSD specified.");
					throw new IllegalArgumentException();
				}

				if ( rpkg.value == null )
				{
					Utils.errorMsg("no root CSD package specified.");
					throw new IllegalArgumentException();
				}

				if ( topcsd.value == null )
				{
					Utils.errorMsg("no top CSD specified.");
					throw new IllegalArgumentException();
				}

				if ( toppkg.value == null )
				{
					Utils.errorMsg("no top CSD package specified.");
					throw new IllegalArgumentException();
				}

				if ( ucd.value == null )
				{
					Utils.errorMsg("no UCD specified.");
					throw new IllegalArgumentException();
				}

				if ( ucdpkg.value == null)
				{
					Utils.errorMsg("no UCD package specified.");
					throw new IllegalArgumentException();
				}

				if (profile.value != null)
				{
					annotation_profile = Parser.Profile.toProfile(profile.value);
				} 

				if (model.value == null)
				{
					Utils.errorMsg("no model specified.");
					throw new IllegalArgumentException();
				}
				else
				{
					if ( t.value )
					{
						// In test mode the built-in model is loaded and the -model value is only
						// checked for null, not read.
						m = UmlModel.loadTestModel();
					}
					else
					{
						// The UCD option is split on commas, e.g. "UseCaseDiagram
						// Audio,UseCaseDiagram Video" gives two diagram names.
						m = UmlModel.loadFromTauFile( model.value, "UmlModel", rpkg.value, rcsd.value, toppkg.value, topcsd.value, ucdpkg.value, ucd.value.split(","), annotation_profile );
					}

					if ( vm.value ) m.printFancy("");
					// Without -prefix, the output file prefix is the loaded model's full name.
					if ( prefix.value == null ) prefix.value = m.getFullName();

					try
					{
						// The converter is created only after the model is loaded, so an unknown
						// converter name is reported after parsing has already run.
						c = string2qnconverter( qnc.value );
					}
					catch (Exception e)
					{
						Utils.errorMsg("Converter "+qnc.value+" could not be found!");
						e.printStackTrace();
						throw new IllegalArgumentException();
					}

					// When generateQN returns null, nothing is printed or written.
					QNElement qn = m.generateQN( v.value );

					if ( vq.value && qn != null ) qn.printFancy("");

					if ( qn != null )
					{
						// Arguments neither parsing pass recognised are passed to the converter
						// here, before output, so converter-specific options take effect.
						c.parseArgs( unknownArgs );
						qn.output( c );
						
						// Help files are written before model files, both into the destination
						// directory under the prefix; the -o flag decides whether existing files
						// are overwritten.
						c.writeHelpFiles(dest.value, prefix.value, o.value);
						c.writeModelFiles(dest.value, prefix.value, o.value);
					}
				}
			}
		} catch (ModelException e) {
			// Model and transformation errors are only printed here, not rethrown.
			Utils.errorMsg( e.getMessage() );
		} catch (UmlModelException e) {
			Utils.errorMsg( e.getMessage() );
		}
	}

	/**
	 * create a {@link Converter} instance from the identifier string
	 * @param converter converter identifier string
	 * @return {@link Converter} instance
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException 
	 * @throws NoSuchMethodException 
	 */
	private static Converter string2qnconverter( String converter )
		throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException 
	{
		// Prepends the output package to the given name, e.g. "OmnetPPConverter" becomes
		// edu.soldedor.cs.iv.pepsi.u2q.qn.output.OmnetPPConverter. The class needs a public
		// no-argument constructor, and a class that is not a Converter fails at the cast with an
		// unchecked ClassCastException.
		return (Converter) Class.forName ("edu.soldedor.cs.iv.pepsi.u2q.qn.output." + converter ).getConstructor().newInstance();
	}


	public static void main( String[] args )
	{
		logger.info( "U2Q: Starting" );
		System.out.println( Define.PROGNAME + " - Version " + Define.PROGVERSION + "\n" );

		// ArgParser will exit the system EXIT_ON_ERROR=true
		ArgParser parser = new ArgParser("");
		// Help options are off in the first pass so that a help request is not handled before the
		// real options are registered.
		parser.setHelpOptionsEnabled( false );

		parser.addOption("-R %v #enable omnet result parser modus", U2Q.r );
		// The first pass recognises only -R and returns every other argument as unmatched.
		unknownArgs = parser.matchAllArgs(args, 0, ArgParser.EXIT_ON_ERROR);

		if ( U2Q.r.value ) {
			ResultParser.parseResult(unknownArgs);
		} else {
			// The second pass parses the full argument array again from index 0 with all options;
			// -R is still registered, so it is matched and not left over.
			parser.setHelpOptionsEnabled( true );
			parser.addOption("-model %s #loads model from specified file", U2Q.model );
			parser.addOption("-rcsd %s #root CSD name", U2Q.rcsd );
			parser.addOption("-rpkg %s #package of the root CSD", U2Q.rpkg );
			parser.addOption("-topcsd %s #top CSD name", U2Q.topcsd );
			parser.addOption("-toppkg %s #package of the top CSD", U2Q.toppkg );
			parser.addOption("-ucd %s #comma separated list of UseCase Diagrams including SDs to analyse", U2Q.ucd );
			parser.addOption("-ucdpkg %s #package of the UseCase Diagrams", U2Q.ucdpkg );
			parser.addOption("-qnc %s #use the specified converter", U2Q.qnc );
			parser.addOption("-dest %s #directory to write the output to", U2Q.dest );
			parser.addOption("-T %v #loads and run a build in test model", U2Q.t );
			parser.addOption("-v %v #tells what U2Q is doing", U2Q.v );
			parser.addOption("-vm %v #prints model after parsing", U2Q.vm );
			parser.addOption("-vq %v #prints queueing network after transformation", U2Q.vq );
			parser.addOption("-p,-prefix %s #a prefix for the generated files\t(default=model name)", U2Q.prefix );
			parser.addOption("-profile %s #selects the annotation profile to use {spt,marte}, spt is default)",U2Q.profile);
			parser.addOption("-o %v #overwrite existing output files", U2Q.o );
			parser.addOption("-hqnc %s #displays help for specified converter", U2Q.hqnc );
			parser.addOption("-listqnconverters %v #lists all available converters", U2Q.listqnconverters );
			unknownArgs = parser.matchAllArgs(args, 0, ArgParser.EXIT_ON_ERROR );
			// A null result is replaced with an empty array so that the converter's parseArgs
			// always receives an array.
			if ( unknownArgs == null ) unknownArgs = new String[0];

			analyseArgs();
		}

		System.out.println();
		logger.info( "U2Q: End" );
	}

}
