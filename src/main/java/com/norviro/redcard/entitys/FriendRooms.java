/*
 * Holds one room's description, jid, name, subject and occupant count, with plain accessors.
 * Unlike the other entity classes here, it does not implement Serializable, so Java object
 * serialization rejects it as it stands.
 */
package com.norviro.redcard.entitys;

public class FriendRooms {
   private String description;
   private String jid;
   private String name;
   /**
    * Occupants is an int that starts at 0 and is not kept in step with anything else.
    */
   private int occupants;
   private String subject;
public String getDescription() {
	return description;
}
public String getJid() {
	return jid;
}
public String getName() {
	return name;
}
public int getOccupants() {
	return occupants;
}
public String getSubject() {
	return subject;
}
public void setDescription(String description) {
	this.description = description;
}
public void setJid(String jid) {
	this.jid = jid;
}
public void setName(String name) {
	this.name = name;
}
public void setOccupants(int occupants) {
	this.occupants = occupants;
}
public void setSubject(String subject) {
	this.subject = subject;
}
   
}
