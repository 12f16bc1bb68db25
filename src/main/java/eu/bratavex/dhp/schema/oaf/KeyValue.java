/*
 * A serializable pair of strings that start as null. The citation normalizer reads the year text
 * from key and the count text from value.
 */
package eu.bratavex.dhp.schema.oaf;

import java.io.Serializable;

public class KeyValue implements Serializable {

	private static final long serialVersionUID = 4218736506711934852L;

	private String key;

	private String value;

	public KeyValue() {
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
