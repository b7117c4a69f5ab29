/*
 * Stores header fields twice: in one list in insertion order, and in per-name lists keyed by the
 * lower-cased name. Lookup therefore ignores case, while iteration and toString keep the order of
 * the add calls.
 */
package com.alibaba.mobileim.channel.request.multipart;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HeaderGroup implements Iterable<Field> {

	private final List<Field> fields;

	private final Map<String, List<Field>> fieldsByName;

	public HeaderGroup() {
		fields = new LinkedList<Field>();
		fieldsByName = new HashMap<String, List<Field>>();
	}

	public void add(final Field field) {
		if (field == null) return;
		
		String name = field.getName();
		// Locale.US keeps lower-casing the same on devices whose default locale maps letters
		// differently, such as Turkish dotted I.
		name = name.toLowerCase(Locale.US);

		List<Field> list = fieldsByName.get(name);
		if (list == null) {
			list = new LinkedList<Field>();
			fieldsByName.put(name, list);
		}
		list.add(field);
		fields.add(field);
	}

	public Field getField(final String name) {
		if (name == null) return null;

		String lowerCaseName = name.toLowerCase(Locale.US);
		final List<Field> list = fieldsByName.get(lowerCaseName);
		if (list != null && !list.isEmpty()) {
			// With duplicates, e.g. Content-Type added twice, the first one added is returned.
			return list.get(0);
		} else {
			return null;
		}
	}

	public Iterator<Field> iterator() {
		// The unmodifiable wrapper stops removal through the iterator, which would leave the name
		// index out of step with the list.
		return Collections.unmodifiableList(fields).iterator();
	}

	@Override
	public String toString() {
		return fields.toString();
	}
}
