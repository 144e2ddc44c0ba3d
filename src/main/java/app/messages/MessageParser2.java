/*
 * Turns a DataBuffer into a concrete SerializableModel by reading its "type" text and constructing
 * the class listed for that value. Every branch passes the whole buffer to the chosen constructor,
 * so the model reads its fields from the same top level that holds the type. A null buffer and any
 * type not listed both lead to a null result, so callers must handle null.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.ModelParser;
import com.renlenix.desktop.comms.base.SerializableModel;

/**
 * Holds no state, so one instance can be reused for any number of buffers.
 */
public class MessageParser2 implements ModelParser
{

	@Override
	public SerializableModel parse(DataBuffer buffer) throws Exception
	{
		// Returns before any read, so the same null result covers both absent input and an unknown
		// type.
		if (buffer == null) {
			return null;
		}

		SerializableModel model = null;

		// The value is matched with case-sensitive equals against each literal in turn, so
		// "phone_ended" or a value with a trailing space matches nothing and ends at the final
		// return of null.
		String type = buffer.getText("type");

		// All literals are distinct, so at most one branch can match, and the order of the checks
		// only affects how many comparisons run before a hit.
		if (type.equals("CONTACT_REQUEST")) {
			return new ContactRequestNotification(buffer);
		} else
			if (type.equals("CONTACT_UNREQUEST")) {
			return new Notification3(buffer);
			} else
				if (type.equals("GROUP_INVITATION")) {
			return new GroupInvitationMessage(buffer);
					} else
						if (type.equals("BILATERAL_MESSAGE")) {
			return new BilateralMessage(buffer);
						} else
							if (type.equals("GROUP_MESSAGE")) {
			return new GroupMessageNotification(buffer);
							} else
								if (type.equals("COMMENT_MESSAGE")) {
			return new CommentMessage(buffer);
								} else
									if (type.equals("AGENDA_REFRESH")) {
			return new AgendaRefreshMessage(buffer);
									} else
										if (type.equals("PING_USER")) {
			return new PingUser(buffer);
										} else
											if (type.equals("CHAT_METADATA")) {
			return new ChatMetadata(buffer);
											} else
												if (type.equals("NEWSFEED_UPDATE")) {
			return new NewsfeedUpdate(buffer);
												} else
													if (type.equals("CHAT_READ")) {
			return new ChatReadNotification(buffer);
													} else
														if (type.equals("CHAT_RECEPTION")) {
			return new Notification4(buffer);
														} else
															if (type.equals("NOTIFICATION_REFRESH")) {
			return new NotificationRefresh(buffer);
															} else
																if (type.equals("NEWSFEED_CHECK")) {
			return new NewsfeedCheckNotification(buffer);
																} else
																	if (type.equals("UPDATE_SELF_PROFILE")) {
			return new SelfProfileUpdate(buffer);
																	} else
																		if (type.equals("TYPING_REPORT")) {
			return new TypingReportMessage(buffer);
																		} else
																			if (type.equals("UPDATE_SELF_SETTINGS")) {
			return new Notification6(buffer);
																			} else
																				if (type.equals("CHAT_OPEN")) {
			return new ChatNotification(buffer);
																				} else
																					if (type.equals("MEET_RING")) {
			return new CallNotification(buffer);
																					} else
																						if (type.equals("MEET_ANSWER")) {
			return new MeetAnswerNotification(buffer);
																						} else
																							if (type.equals("MEET_HANG_UP")) {
			return new MeetHangUpNotification(buffer);
																							} else
																								if (type.equals("MEET_END_CALL")) {
			return new MeetEndCall(buffer);
																								} else
																									if (type.equals("MEET_RING_ACK")) {
			return new MeetRingNotification(buffer);
																									} else
																										if (type.equals("CLOUD_INFO_UPDATED")) {
			return new CloudInfoUpdateMessage(buffer);
																										} else
																											if (type.equals("PHONE_RING")) {
			return new PhoneRingNotification(buffer);
																											} else
																												if (type.equals("PHONE_RING_ACK")) {
			return new PhoneRingAckMessage(buffer);
																												} else
																													if (type.equals("PHONE_ABORTED")) {
			return new PhoneNotification(buffer);
																													} else
																														if (type.equals("PHONE_REJECTED")) {
			return new Notification5(buffer);
																														} else
																															if (type.equals("PHONE_BUSY")) {
			return new Notification9(buffer);
																															} else
																																if (type.equals("MENTION_USER")) {
			return new Notification8(buffer);
																																} else
																																	if (type.equals("LOCATION_UPDATE")) {
			return new Notification10(buffer);
																																	} else
																																		if (type.equals("NEW_COMPAIGN")) {
			// The literal must match the incoming type exactly as written here; changing its
			// spelling sends such messages to the null result.
			return new NewCampaignNotification(buffer);
																																		} else
																																			if (type.equals("PHONE_ACCEPTED")) {
			return new Notification7(buffer);
																																			} else
																																				if (type.equals("PHONE_ENDED")) {
			return new PhoneEnded(buffer);
																																				} else
																																					if (type.equals("PHONE_LOG_UPDATED")) {
			// Example: a buffer whose type is "PHONE_LOG_UPDATED" reaches this branch and yields a
			// PhoneLogUpdated, which then reads type, id, timestamp, persistent and data from that
			// same buffer.
			return new PhoneLogUpdated(buffer);
																																					} else
																																						if (type.equals("PHONE_LOG_CHECKED")) {
			return new Notification2(buffer);
																																						}

		// Still null here, since no branch assigns it; reached only when none of the literals
		// matched.
		return model;
	}

}
