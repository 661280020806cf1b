/*
 * Particle holding the ordered members of a content-model group.
 */
package com.dornevan.xml.schema.converter;

import java.util.Vector;

public class Group extends Particle {
    public Vector members = new Vector();
}
