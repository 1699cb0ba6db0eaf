package no.callalia.javaais;

import no.callalia.javaais.reports.Report;

/**
 * Receives each report that a ReportFactory decodes.
 */
public interface ReportListener
{
	void reportReceived(Report report);
}
