/*
 * A Serializable class with no fields, so instances carry only their type through serialization.
 */
package com.cylaria.abroad.component.event;

import java.io.Serializable;

public class SerializableMarker implements Serializable {
}
