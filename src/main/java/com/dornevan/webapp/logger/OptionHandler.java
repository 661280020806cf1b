package com.dornevan.webapp.logger;

/**
 * OptionHandler is an interface to ensure that all options are handled
 * in the same fashion.
 */
public interface OptionHandler {

  /**
   * <p> Returns the option names for this component, in addition to the
   * options inherited from super-classes.
   * @return The optionStrings value
   * 
   */
	public String[] getOptionStrings();

  /**
   * An option has been parsed. Set the corresponding field in this
   * object if the <b>option</b> parameter and if a corresponding
   * <b>value</b> has been parsed.
   * @param option The option
   * @param value The value
   * 
   */
	  public void setOption(String option, String value);

  /**
   * Activate the options which have been set.
   * 
   */
	  public void activateOptions();

}
