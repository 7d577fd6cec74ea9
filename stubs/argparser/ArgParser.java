/*
 * Stand-in for the argparser library's ArgParser (no registry serves that library), with only the
 * members U2Q, ResultParser and OmnetPPConverter call. An option is registered as
 * "names %v|%s #help text": names are comma-separated, %v is a flag that sets a BooleanHolder to
 * true, %s takes the next argument into a StringHolder. -help and -? print the synopsis and the
 * options and exit, unless help options are disabled.
 */
package argparser;

import java.util.ArrayList;
import java.util.List;

public class ArgParser
{
	/** matchAllArgs flag: print an error and exit when an option's value is missing */
	public static final int EXIT_ON_ERROR = 1;

	private String synopsis;
	private boolean helpOptionsEnabled = true;
	private List<Option> options = new ArrayList<Option>();

	private static class Option
	{
		String[] names;
		boolean takesValue;
		String help;
		Object holder;
	}

	public ArgParser( String synopsis )
	{
		this.synopsis = synopsis;
	}

	public void setHelpOptionsEnabled( boolean enable )
	{
		helpOptionsEnabled = enable;
	}

	public void addOption( String spec, Object holder )
	{
		Option opt = new Option();
		int hash = spec.indexOf( '#' );
		opt.help = hash < 0 ? "" : spec.substring( hash + 1 ).trim();
		String[] parts = ( hash < 0 ? spec : spec.substring( 0, hash ) ).trim().split( "\\s+" );
		opt.names = parts[0].split( "," );
		opt.takesValue = parts.length > 1 && parts[1].equals( "%s" );
		opt.holder = holder;
		options.add( opt );
	}

	/**
	 * Matches args from idx on against the options.
	 * @return the arguments that match no option, in order, or null when there are none
	 */
	public String[] matchAllArgs( String[] args, int idx, int exitFlags )
	{
		List<String> unmatched = new ArrayList<String>();
		for ( int i = idx; i < args.length; i++ )
		{
			if ( helpOptionsEnabled && ( args[i].equals( "-help" ) || args[i].equals( "-?" ) ) )
			{
				System.out.println( getHelpMessage() );
				System.exit( 0 );
			}
			Option opt = find( args[i] );
			if ( opt == null )
			{
				unmatched.add( args[i] );
			}
			else if ( !opt.takesValue )
			{
				( (BooleanHolder) opt.holder ).value = true;
			}
			else if ( i + 1 < args.length )
			{
				( (StringHolder) opt.holder ).value = args[++i];
			}
			else if ( ( exitFlags & EXIT_ON_ERROR ) != 0 )
			{
				error( "requires a value for option '" + args[i] + "'" );
			}
			else
			{
				unmatched.add( args[i] );
			}
		}
		return unmatched.isEmpty() ? null : unmatched.toArray( new String[unmatched.size()] );
	}

	/**
	 * Matches all args; an argument that matches no option is an error that exits.
	 */
	public void matchAllArgs( String[] args )
	{
		String[] unmatched = matchAllArgs( args, 0, EXIT_ON_ERROR );
		if ( unmatched != null )
		{
			error( "unrecognized option '" + unmatched[0] + "'" );
		}
	}

	private String getHelpMessage()
	{
		StringBuilder sb = new StringBuilder( "Usage: " + synopsis + "\nOptions include:\n\n" );
		for ( Option opt : options )
		{
			sb.append( String.join( ",", opt.names ) ).append( opt.takesValue ? " <string>" : "" );
			sb.append( "\t" ).append( opt.help ).append( "\n" );
		}
		if ( helpOptionsEnabled )
		{
			sb.append( "-help,-?\tprovides this help message\n" );
		}
		return sb.toString();
	}

	private Option find( String arg )
	{
		for ( Option opt : options )
		{
			for ( String name : opt.names )
			{
				if ( name.equals( arg ) )
				{
					return opt;
				}
			}
		}
		return null;
	}

	private void error( String msg )
	{
		System.err.println( "Error: " + msg );
		System.err.println( "Use -help for help information" );
		System.exit( 1 );
	}
}
