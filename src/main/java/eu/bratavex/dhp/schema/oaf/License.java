/*
 * Holds three license strings in a serializable object, set all at once through the constructor or
 * from, or one by one through setters. No check ties the three values together, and any of them
 * may be null.
 */
package eu.bratavex.dhp.schema.oaf;

import java.io.Serializable;

public class License implements Serializable {

	/**
	 * Changing this id stops Java serialization from reading instances stored under the old id.
	 */
	private static final long serialVersionUID = 1345116072198643676L;

	private String original;

	private String preCleaned;

	private String cleaned;

	public License() {
	}

	public License(final String original, final String preCleaned, final String cleaned) {
		this.original = original;
		this.preCleaned = preCleaned;
		this.cleaned = cleaned;
	}

	/**
	 * Gives the same result as the three-argument constructor, storing the arguments in the same
	 * order.
	 */
	public static License from(final String original, final String preCleaned, final String cleaned) {
		return new License(original, preCleaned, cleaned);
	}

	public String getOriginal() {
		return original;
	}

	public void setOriginal(String original) {
		this.original = original;
	}

	public String getPreCleaned() {
		return preCleaned;
	}

	public void setPreCleaned(String preCleaned) {
		this.preCleaned = preCleaned;
	}

	public String getCleaned() {
		return cleaned;
	}

	public void setCleaned(String cleaned) {
		this.cleaned = cleaned;
	}

}
