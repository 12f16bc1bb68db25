/*
 * A serializable holder for one value of type T, which stays null until setValue is called.
 */
package eu.bratavex.dhp.schema.oaf;

import java.io.Serializable;

public class Field<T> implements Serializable {

	private static final long serialVersionUID = 7361258790245816523L;

	private T value;

	public Field() {
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}

}
