package no.callalia.javaais.asm;

import no.callalia.javaais.reports.Report;

/**
 * Decoding helpers for application-specific messages.
 */
public class Utils
{
	/**
	 * The bits read as a two's-complement number of their own width.
	 */
	protected int getSignedIntFromBitString(String bits)
	{
		return Report.getSignedIntFromBitString(bits);
	}
}
