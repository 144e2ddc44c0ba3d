/*
 * Holds three optional sound settings and converts them between object form, a DataBuffer and a
 * plain map. Reading goes through readSounds, which the buffer-taking constructors and parse call.
 * Writing goes through writeSounds, which serialize calls before rendering the buffer as text. The
 * fields have no defaults, so any of them may be null after the no-argument constructor or after
 * reading a buffer.
 */
package app.messages;

import java.util.HashMap;
import java.util.Map;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

public class ChannelSettings
extends SerializableModel
{
  /**
   * groupSound uses key "group_sound" and contactSound uses "unicast_sound" in both buffer and map
   * form.
   */
  private String groupSound;
  private String contactSound;
  private String otherSettings;


  public ChannelSettings()
  {
    super();
  }


  /**
   * Compares the three fields null-safely in declaration order, and the first mismatch decides.
   * For example, two instances with null groupSound but contactSound "a" and "b" are unequal. Any
   * argument that is not a ChannelSettings, including null, gives false.
   */
  @Override
  public boolean equals(Object object)
  {
    ChannelSettings instance = null;
    boolean is_equal = true;

    if( this == object )
      is_equal = true;
    else if( object instanceof ChannelSettings )
    {
      instance = (ChannelSettings) object;
      if( this.groupSound == null ? instance.groupSound != null : !this.groupSound.equals( instance.groupSound ) )
        is_equal = false;
      else if( this.contactSound == null ? instance.contactSound != null : !this.contactSound.equals( instance.contactSound ) )
        is_equal = false;
      else if( this.otherSettings == null ? instance.otherSettings != null : !this.otherSettings.equals( instance.otherSettings ) )
        is_equal = false;
    }
    else
      is_equal = false;

    return is_equal;
  }


  /**
   * Only non-null fields get entries, so an unset instance yields an empty map, whereas
   * writeSounds passes all three keys to the buffer regardless.
   */
  @Override
  public Map<String, Object> toMap()
    throws java.lang.Exception
  {
    HashMap<String, Object> location;

    location = new HashMap<>();
    if( groupSound != null )
    {
      location.put( "group_sound", groupSound );
    }
    if( contactSound != null )
    {
      location.put( "unicast_sound", contactSound );
    }
    if( otherSettings != null )
    {
      location.put( "other_settings", otherSettings );
    }
    return location;
  }


  @Override
  public String serialize(DataBuffer buffer)
    throws java.lang.Exception
  {
    writeSounds( buffer );
    return buffer.toString();
  }


  @Override
  public String toString()
  {
    String result;

    result = "GroupNotificationSound : " + groupSound;
    result += ", ContactNotificationSound : " + contactSound;
    result += ", OtherSettings : " + otherSettings;
    return result + "\n";
  }


  /**
   * Each field is replaced by the buffer's string for its key, with null given as the default, so
   * earlier values are not kept.
   */
  public void readSounds(DataBuffer buffer)
  {
    groupSound = buffer.getStringOrDefault( "group_sound", null );
    contactSound = buffer.getStringOrDefault( "unicast_sound", null );
    otherSettings = buffer.getStringOrDefault( "other_settings", null );
  }


  public void writeSounds(final DataBuffer buffer)
    throws Exception
  {
    buffer.putString( "group_sound", groupSound );
    buffer.putString( "unicast_sound", contactSound );
    buffer.putString( "other_settings", otherSettings );
  }


  public ChannelSettings(DataBuffer buffer)
    throws java.lang.Exception
  {
    readSounds( buffer );
  }


  /**
   * Reads from a copy of the buffer pointed at the entry under key. When serialized is true, that
   * entry's text becomes the copy's source; otherwise its raw value becomes the copy's value.
   * readSounds then treats the nested entry as a whole buffer.
   */
  public ChannelSettings(final DataBuffer buffer, final String key, final boolean serialized)
    throws Exception
  {
    DataBuffer buffer1;

    buffer1 = buffer.copy();
    if( serialized )
      buffer1.setSource( buffer.getText( key ) );
    else
      buffer1.setValue( buffer.getRaw( key ) );
    readSounds( buffer1 );
  }


  public ChannelSettings(String groupNotificationSound, String contactNotificationSound, String otherSettings)
  {
    this.groupSound = groupNotificationSound;
    this.contactSound = contactNotificationSound;
    this.otherSettings = otherSettings;
  }


  /**
   * Hashes exactly the fields equals compares, so equal instances hash alike.
   */
  @Override
  public int hashCode()
  {
    return java.util.Objects.hash( this.groupSound, this.contactSound, this.otherSettings );
  }


  /**
   * Builds a fresh instance from the buffer and leaves the receiver's fields untouched.
   */
  @Override
  public ChannelSettings parse(DataBuffer buffer)
    throws java.lang.Exception
  {
    return new ChannelSettings( buffer );
  }


  public String getContactSound()
  {
    return contactSound;
  }


  public String getGroupSound()
  {
    return groupSound;
  }


  public String getOtherSettings()
  {
    return otherSettings;
  }


  public void setContactSound(String contactNotificationSound)
  {
    contactSound = contactNotificationSound;
  }


  public void setGroupSound(String groupNotificationSound)
  {
    groupSound = groupNotificationSound;
  }


  public void setOtherSettings(String otherSettings)
  {
    this.otherSettings = otherSettings;
  }

}
