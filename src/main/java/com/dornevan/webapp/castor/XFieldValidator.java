package com.dornevan.webapp.castor;

import org.exolab.castor.xml.FieldValidator;

/**
 * The field validator the descriptors MappingConverter writes import.
 */
public class XFieldValidator extends FieldValidator
{
}
