/*
 * A serializable record of a result id and its per-year citation counts. The tests show
 * attachToResult overwrites citationCountByYear, with null when no unit is valid.
 */
package eu.bratavex.dhp.schema.oaf;

import java.io.Serializable;

public class Result implements Serializable {

	private static final long serialVersionUID = -2671935028837264410L;

	private String id;

	private CitationByYear citationCountByYear;

	public Result() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public CitationByYear getCitationCountByYear() {
		return citationCountByYear;
	}

	public void setCitationCountByYear(CitationByYear citationCountByYear) {
		this.citationCountByYear = citationCountByYear;
	}

}
