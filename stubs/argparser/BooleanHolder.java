/*
 * Stand-in for the argparser library's BooleanHolder (no registry serves that library): holds the
 * value of a "%v" option of ArgParser, which sets it to true.
 */
package argparser;

public class BooleanHolder
{
	public boolean value;

	public BooleanHolder()
	{
	}

	public BooleanHolder( boolean b )
	{
		value = b;
	}
}
