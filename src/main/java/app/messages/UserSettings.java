/*
 * Holds a user's notification flags, muted chat codes and two further strings, and converts them
 * to and from DataBuffer and map form. The boolean setters and the boolean constructor set the
 * four flags to "ON" or "OFF". readSettings instead stores whatever string the buffer holds. The
 * is* getters turn a flag back into a boolean. writeSettings and readSettings share the same seven
 * keys; serialize uses the first, and the buffer-taking constructors and parse use the second.
 */
package app.messages;

import java.util.HashMap;
import java.util.Map;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

/**
 * Four notification flags kept as the strings "ON" or "OFF", plus muted chat codes and two
 * free-form strings. Wire keys differ from field names: contactNotifs is "unicast_notifs",
 * campaignNotifs is "ixnolin_campaigns", mutedChats is "muted_sbcodes".
 */
public class UserSettings
extends SerializableModel
{
  /**
   * Each flag is null until set, and a null flag reads as false through its is* getter.
   */
  private String groupNotifs;
  private String contactNotifs;
  private String commentNotifs;
  private String campaignNotifs;
  private java.util.List<String> mutedChats;
  private String otherSettings;
  private String listContacts;


  public UserSettings()
  {
    super();
  }


  /**
   * All seven keys are passed to the buffer, including null fields. mutedChats goes in as a
   * collection and the rest as strings.
   */
  public void writeSettings(final DataBuffer buffer)
    throws Exception
  {
    buffer.putString( "group_notifs", groupNotifs );
    buffer.putString( "unicast_notifs", contactNotifs );
    buffer.putString( "comment_notifs", commentNotifs );
    buffer.putString( "ixnolin_campaigns", campaignNotifs );
    buffer.putCollection( "muted_sbcodes", mutedChats );
    buffer.putString( "other_settings", otherSettings );
    buffer.putString( "list_contacts", listContacts );
  }


  /**
   * Maps true to "ON" and false to "OFF"; the three setters below apply the same rule to their own
   * flag.
   */
  public void setCampaignNotifications(boolean campaignNotifications)
  {
    if( campaignNotifications )
      campaignNotifs = "ON";
    else
      campaignNotifs = "OFF";
  }


  public void setCommentNotifications(boolean commentNotifications)
  {
    if( commentNotifications )
      commentNotifs = "ON";
    else
      commentNotifs = "OFF";
  }


  public void setContactNotifications(boolean contactNotifications)
  {
    if( contactNotifications )
      contactNotifs = "ON";
    else
      contactNotifs = "OFF";
  }


  public void setGroupNotifications(boolean groupNotifications)
  {
    if( groupNotifications )
      groupNotifs = "ON";
    else
      groupNotifs = "OFF";
  }


  /**
   * Compares all seven fields null-safely in declaration order, with the flags compared as
   * strings. So one instance with a null flag and another with "OFF" are unequal, even though both
   * report false through the is* getter.
   */
  @Override
  public boolean equals(Object object)
  {
    UserSettings instance = null;
    boolean is_equal = true;

    if( this == object )
      is_equal = true;
    else if( object instanceof UserSettings )
    {
      instance = (UserSettings) object;
      if( this.groupNotifs == null ? instance.groupNotifs != null : !this.groupNotifs.equals( instance.groupNotifs ) )
        is_equal = false;
      else if( this.contactNotifs == null ? instance.contactNotifs != null : !this.contactNotifs.equals( instance.contactNotifs ) )
        is_equal = false;
      else if( this.commentNotifs == null ? instance.commentNotifs != null : !this.commentNotifs.equals( instance.commentNotifs ) )
        is_equal = false;
      else if( this.campaignNotifs == null ? instance.campaignNotifs != null : !this.campaignNotifs.equals( instance.campaignNotifs ) )
        is_equal = false;
      else if( this.mutedChats == null ? instance.mutedChats != null : !this.mutedChats.equals( instance.mutedChats ) )
        is_equal = false;
      else if( this.otherSettings == null ? instance.otherSettings != null : !this.otherSettings.equals( instance.otherSettings ) )
        is_equal = false;
      else if( this.listContacts == null ? instance.listContacts != null : !this.listContacts.equals( instance.listContacts ) )
        is_equal = false;
    }
    else
      is_equal = false;

    return is_equal;
  }


  /**
   * Only non-null fields are put in the map, so it can lack keys that writeSettings would still
   * pass to the buffer. mutedChats is stored as the list itself, not converted.
   */
  @Override
  public Map<String, Object> toMap()
    throws java.lang.Exception
  {
    HashMap<String, Object> location;

    location = new HashMap<>();
    if( groupNotifs != null )
    {
      location.put( "group_notifs", groupNotifs );
    }
    if( contactNotifs != null )
    {
      location.put( "unicast_notifs", contactNotifs );
    }
    if( commentNotifs != null )
    {
      location.put( "comment_notifs", commentNotifs );
    }
    if( campaignNotifs != null )
    {
      location.put( "ixnolin_campaigns", campaignNotifs );
    }
    if( mutedChats != null )
    {
      location.put( "muted_sbcodes", mutedChats );
    }
    if( otherSettings != null )
    {
      location.put( "other_settings", otherSettings );
    }
    if( listContacts != null )
    {
      location.put( "list_contacts", listContacts );
    }
    return location;
  }


  @Override
  public String serialize(DataBuffer buffer)
    throws java.lang.Exception
  {
    writeSettings( buffer );
    return buffer.toString();
  }


  @Override
  public String toString()
  {
    String result;

    result = "GroupNotifications : " + groupNotifs;
    result += ", ContactNotifications : " + contactNotifs;
    result += ", CommentNotifications : " + commentNotifs;
    result += ", CampaignNotifications : " + campaignNotifs;
    result += ", MutedChats : " + mutedChats;
    result += ", OtherSettings : " + otherSettings;
    result += ", ListContacts : " + listContacts;
    return result + "\n";
  }


  /**
   * The flags are taken as raw strings, so a buffer value such as "on" or "yes" is kept as is and
   * later reads as false. The mutedChats read is wrapped on its own, so a failure there does not
   * stop the two reads after it. On failure the field keeps its previous value, which is null on a
   * newly constructed instance.
   */
  public void readSettings(DataBuffer buffer)
  {
    groupNotifs = buffer.getStringOrDefault( "group_notifs", null );
    contactNotifs = buffer.getStringOrDefault( "unicast_notifs", null );
    commentNotifs = buffer.getStringOrDefault( "comment_notifs", null );
    campaignNotifs = buffer.getStringOrDefault( "ixnolin_campaigns", null );
    try
    {
      mutedChats = buffer.getStringList( "muted_sbcodes", false );
    }
    catch(Exception error)
    {
      // muted chats stay unset when the list cannot be read
    }
    otherSettings = buffer.getStringOrDefault( "other_settings", null );
    listContacts = buffer.getStringOrDefault( "list_contacts", null );
  }


  public UserSettings(DataBuffer buffer)
    throws java.lang.Exception
  {
    readSettings( buffer );
  }


  /**
   * Reads the nested entry at key from a copy of the buffer. Its text becomes the source when
   * serialized is true, and its raw value otherwise.
   */
  public UserSettings(final DataBuffer buffer, final String key, final boolean serialized)
    throws Exception
  {
    DataBuffer buffer1;

    buffer1 = buffer.copy();
    if( serialized )
      buffer1.setSource( buffer.getText( key ) );
    else
      buffer1.setValue( buffer.getRaw( key ) );
    readSettings( buffer1 );
  }


  /**
   * Every flag ends as "ON" or "OFF", never null as after the no-argument constructor. mutedChats
   * and the two strings are stored as given.
   */
  public UserSettings(boolean groupNotifications, boolean contactNotifications, boolean commentNotifications, boolean campaignNotifications, java.util.List<java.lang.String> mutedChats, String otherSettings, String listContacts)
  {
    if( groupNotifications )
      groupNotifs = "ON";
    else
      groupNotifs = "OFF";
    if( contactNotifications )
      contactNotifs = "ON";
    else
      contactNotifs = "OFF";
    if( commentNotifications )
      commentNotifs = "ON";
    else
      commentNotifs = "OFF";
    if( campaignNotifications )
      campaignNotifs = "ON";
    else
      campaignNotifs = "OFF";
    this.mutedChats = mutedChats;
    this.otherSettings = otherSettings;
    this.listContacts = listContacts;
  }


  public void setListContacts(String listContacts)
  {
    this.listContacts = listContacts;
  }


  public void setMutedChats(java.util.List<java.lang.String> mutedChats)
  {
    this.mutedChats = mutedChats;
  }


  public void setOtherSettings(String otherSettings)
  {
    this.otherSettings = otherSettings;
  }


  /**
   * Covers the same seven fields as equals, keeping equal instances' hashes equal.
   */
  @Override
  public int hashCode()
  {
    return java.util.Objects.hash( this.groupNotifs, this.contactNotifs, this.commentNotifs, this.campaignNotifs, this.mutedChats, this.otherSettings, this.listContacts );
  }


  @Override
  public UserSettings parse(DataBuffer buffer)
    throws java.lang.Exception
  {
    return new UserSettings( buffer );
  }


  /**
   * Returns true only when the stored string is exactly "ON"; null, "OFF" or any other text such
   * as "on" gives false. The other three is* getters apply the same test to their own flag.
   */
  public boolean isCampaignNotifications()
  {
    if( "ON".equals( campaignNotifs ) )
    {
      return true;
    }
    else
      return false;
  }


  public boolean isCommentNotifications()
  {
    if( "ON".equals( commentNotifs ) )
    {
      return true;
    }
    else
      return false;
  }


  public boolean isContactNotifications()
  {
    if( "ON".equals( contactNotifs ) )
    {
      return true;
    }
    else
      return false;
  }


  public boolean isGroupNotifications()
  {
    if( "ON".equals( groupNotifs ) )
    {
      return true;
    }
    else
      return false;
  }


  public String getListContacts()
  {
    return listContacts;
  }


  public java.util.List<java.lang.String> getMutedChats()
  {
    return mutedChats;
  }


  public String getOtherSettings()
  {
    return otherSettings;
  }

}
