package com.dornevan.webapp.castor.validators;

/**
 * The StringValidator the descriptors MappingConverter writes use: Castor's own.
 */
public class StringValidator extends org.exolab.castor.xml.validators.StringValidator
{
}
