package no.callalia.javaais;

/**
 * Thrown when a message cannot be decoded.
 */
public class ParseException extends Exception
{
	public ParseException(String message)
	{
		super(message);
	}
}
