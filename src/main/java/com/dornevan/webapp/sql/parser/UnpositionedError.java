/*
 * Parse error that carries a Message but no source position yet. Nodes catch it in accept and call
 * addPosition to turn it into a PositionedError tied to their token. getMessage returns the
 * formatted message text.
 */
package com.dornevan.webapp.sql.parser;

public class UnpositionedError extends Throwable {
  private Message message;

  public UnpositionedError(Message message) {
    // The superclass receives only the raw format string of the description; getMessage is
    // overridden below to return the formatted text instead.
    super(message.getDescription().getFormat());
    this.message = message;
  }

  public UnpositionedError(MessageDescription description,
                           Object[] arguments)
  {
    this(new Message(description, arguments));
  }

  public UnpositionedError(MessageDescription description,
                           Object arg0,
                           Object arg1)
  {
    this(description, new Object[] {arg0, arg1});
  }

  public UnpositionedError(MessageDescription description,
                           Object arg0)
  {
    this(description, new Object[] {arg0});
  }

  public UnpositionedError(MessageDescription description) {
    // Passes a null argument array, so the description must need no arguments.
    this(description, null);
  }

  public String getMessage() {
    return message.getMessage();
  }

  public Message getFormattedMessage() {
    return message;
  }

  public String getErrorMessage() {
    return getMessage();
  }

  public boolean hasDescription(MessageDescription desc) {
    // Compares by reference, so it is true only for the very same MessageDescription instance.
    return message.getDescription() == desc;
  }

  /**
   * Builds a new error from the same message; this object is left unchanged.
   */
  public PositionedError addPosition(TokenReference ref) {
    return new PositionedError(ref, message);
  }
}
