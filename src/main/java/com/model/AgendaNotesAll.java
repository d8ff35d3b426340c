/*
 * Pairs a note and its integer id with an agenda item's title and description. The constructor
 * sets all four fields and there are no setters, so only code in the same package can change them
 * afterwards.
 */
package com.model;

public class AgendaNotesAll {
    int id;
    String note;
    String agendaTitle;
    String agendaDescrition;

    public AgendaNotesAll(int id, String note, String agendaTitle, String agendaDescrition) {
        this.id = id;
        this.note = note;
        this.agendaTitle = agendaTitle;
        this.agendaDescrition = agendaDescrition;
    }

    public int getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getAgendaTitle() {
        return agendaTitle;
    }

    public String getAgendaDescrition() {
        return agendaDescrition;
    }
}
