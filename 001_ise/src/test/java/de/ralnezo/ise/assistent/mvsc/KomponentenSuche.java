package de.ralnezo.ise.assistent.mvsc;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

/**
 * Findet in einer Seite des Assistenten die Bedienelemente einer Klasse in der Reihenfolge, in der
 * sie eingefuegt wurden.
 */
public class KomponentenSuche {

	public static <T extends Component> List<T> alle(Container container, Class<T> klasse) {
		List<T> gefunden = new ArrayList<T>();
		for (Component component : container.getComponents()) {
			if (klasse.isInstance(component)) {
				gefunden.add(klasse.cast(component));
			} else if (component instanceof Container) {
				gefunden.addAll(alle((Container) component, klasse));
			}
		}
		return gefunden;
	}
}
