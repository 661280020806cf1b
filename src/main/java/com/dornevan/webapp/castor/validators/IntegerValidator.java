package com.dornevan.webapp.castor.validators;

/**
 * The IntegerValidator the descriptors MappingConverter writes use: Castor's own.
 */
public class IntegerValidator extends org.exolab.castor.xml.validators.IntegerValidator
{
}
