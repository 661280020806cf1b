package com.dornevan.webapp.castor.validators;

/**
 * The BooleanValidator the descriptors MappingConverter writes use: Castor's own.
 */
public class BooleanValidator extends org.exolab.castor.xml.validators.BooleanValidator
{
}
