/*
 * Stand-in for the argparser library's StringHolder (no registry serves that library): holds the
 * value of a "%s" option of ArgParser.
 */
package argparser;

public class StringHolder
{
	public String value;

	public StringHolder()
	{
	}

	public StringHolder( String s )
	{
		value = s;
	}
}
