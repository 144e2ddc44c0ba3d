/*
 * Sends a profile update to the updateGSProfile command for the item named by sbCode. The update
 * carries a name, description, language, an int category, and two string lists of tags to add and
 * tags to remove. The strings and the category use named keys written with putString and putInt,
 * while the lists go out through putCollection and come back through getStringList. All three
 * constructors pass the same int and false flag to ConfigurableEvent.
 */
package com.renlenix.desktop.comms.generated.events;

public class UpdateGsProfileRequest extends com.renlenix.desktop.comms.base.ConfigurableEvent {
  private java.lang.String sbCode;

  private java.lang.String gsName;

  private java.lang.String gsDesc;

  private java.lang.String gsLanguage;

  private int gsCategory;

  /**
   * tagsAdded and tagsRemoved are independent lists, and nothing here stops one tag from appearing
   * in both.
   */
  private java.util.ArrayList<String> tagsAdded;

  private java.util.ArrayList<String> tagsRemoved;

  public UpdateGsProfileRequest() {
    super(285212813, false);
  }

  private void readFields(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    this.sbCode = buffer.getStringOrDefault("SBCode", null);
    this.gsName = buffer.getStringOrDefault("GSName", null);
    this.gsDesc = buffer.getStringOrDefault("GSDesc", null);
    this.gsLanguage = buffer.getStringOrDefault("GSLanguage", null);
    // An absent GSCategory reads as 0, so a category of 0 cannot be told apart from a missing one.
    this.gsCategory = buffer.getIntOrDefault("GSCategory", 0);
    // Lists are read with getStringList and false, the same call SpotMessageData uses, and pass no
    // fallback value.
    this.tagsAdded = buffer.getStringList("tagsAdded", false);
    this.tagsRemoved = buffer.getStringList("tagsRemoved", false);
  }

  @Override
  public int write(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super.write(buffer);
    buffer.putString("SBCode", this.sbCode);
    buffer.putString("GSName", this.gsName);
    buffer.putString("GSDesc", this.gsDesc);
    buffer.putString("GSLanguage", this.gsLanguage);
    buffer.putInt("GSCategory", this.gsCategory);
    // The lists are written after all scalar fields, the same position readFields reads them from.
    buffer.putCollection("tagsAdded", this.tagsAdded);
    buffer.putCollection("tagsRemoved", this.tagsRemoved);
    return buffer.flush();
  }

  /**
   * Stores both lists by reference, so later edits by the caller change what write sends.
   */
  public UpdateGsProfileRequest(final java.lang.String sbCode, final java.lang.String gsName,
      final java.lang.String gsDesc, final java.lang.String gsLanguage, final int gsCategory,
      final java.util.ArrayList<String> tagsAdded, final java.util.ArrayList<String> tagsRemoved) {
    super(285212813, false);
    this.sbCode = sbCode;
    this.gsName = gsName;
    this.gsDesc = gsDesc;
    this.gsLanguage = gsLanguage;
    this.gsCategory = gsCategory;
    this.tagsAdded = tagsAdded;
    this.tagsRemoved = tagsRemoved;
  }

  public UpdateGsProfileRequest(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super(285212813, buffer, false);
    readFields(buffer);
  }

  public int getGsCategory() {
    return this.gsCategory;
  }

  public java.lang.String getGsDesc() {
    return this.gsDesc;
  }

  public java.lang.String getGsLanguage() {
    return this.gsLanguage;
  }

  public java.lang.String getGsName() {
    return this.gsName;
  }

  public java.lang.String getSbCode() {
    return this.sbCode;
  }

  /**
   * Returns the live list, not a copy, so changes made through it are serialized.
   */
  public java.util.ArrayList<String> getTagsAdded() {
    return this.tagsAdded;
  }

  public java.util.ArrayList<String> getTagsRemoved() {
    return this.tagsRemoved;
  }

  public void setGsCategory(final int gsCategory) {
    this.gsCategory = gsCategory;
  }

  public void setGsDesc(final java.lang.String gsDesc) {
    this.gsDesc = gsDesc;
  }

  public void setGsLanguage(final java.lang.String gsLanguage) {
    this.gsLanguage = gsLanguage;
  }

  public void setGsName(final java.lang.String gsName) {
    this.gsName = gsName;
  }

  public void setSbCode(final java.lang.String sbCode) {
    this.sbCode = sbCode;
  }

  public void setTagsAdded(final java.util.ArrayList<String> tagsAdded) {
    this.tagsAdded = tagsAdded;
  }

  public void setTagsRemoved(final java.util.ArrayList<String> tagsRemoved) {
    this.tagsRemoved = tagsRemoved;
  }

  @Override
  public java.lang.String getEventName() {
    return "UPDATE_GS_PROFILE";
  }

  @Override
  public java.lang.String buildUrl(final java.lang.String baseUrl) {
    // Base "x" becomes "x/commands/updateGSProfile.php", with no separator added.
    return baseUrl + "/commands/updateGSProfile.php";
  }
}
