/*
 * Holds one movie list entry: an id, comment, distance, price and rebate text, three movie type
 * strings, and a theatre name and address. Every field is public, so code can read or write the
 * fields directly as well as through the accessors, and both ways see the same value.
 */
package com.norviro.redcard.entitys;

import java.io.Serializable;

public class MovieList implements Serializable {
      public String movieComment;
      public String movieDistance;
      /**
       * The id is the only int field; it starts at 0 until set, and every string starts null.
       */
      public int movieId;
      /**
       * MoviePrice and MovieRebate start with a capital letter, so their setters assign without
       * this, while the accessor names stay getMoviePrice and setMovieRebate.
       */
      public String MoviePrice;
      /**
       * Price and rebate are strings here, unlike the double prices of the goods classes, so
       * numeric use needs a parse, which fails on empty or non-numeric text.
       */
      public String MovieRebate;
      public String movieTypeSeat;
      public String movieTypeTheme;
      public String movieTypeThree;
      public String theatreAdress;
      public String theatreName;
	public String getMovieComment() {
		return movieComment;
	}
	public String getMovieDistance() {
		return movieDistance;
	}
	public int getMovieId() {
		return movieId;
	}
	public String getMoviePrice() {
		return MoviePrice;
	}
	public String getMovieRebate() {
		return MovieRebate;
	}
	public String getMovieTypeSeat() {
		return movieTypeSeat;
	}
	public String getMovieTypeTheme() {
		return movieTypeTheme;
	}
	public String getMovieTypeThree() {
		return movieTypeThree;
	}
	public String getTheatreAdress() {
		return theatreAdress;
	}
	public String getTheatreName() {
		return theatreName;
	}
	public void setMovieComment(String movieComment) {
		this.movieComment = movieComment;
	}
	public void setMovieDistance(String movieDistance) {
		this.movieDistance = movieDistance;
	}
	public void setMovieId(int movieId) {
		this.movieId = movieId;
	}
	public void setMoviePrice(String moviePrice) {
		MoviePrice = moviePrice;
	}
	public void setMovieRebate(String movieRebate) {
		MovieRebate = movieRebate;
	}
	public void setMovieTypeSeat(String movieTypeSeat) {
		this.movieTypeSeat = movieTypeSeat;
	}
	public void setMovieTypeTheme(String movieTypeTheme) {
		this.movieTypeTheme = movieTypeTheme;
	}
	public void setMovieTypeThree(String movieTypeThree) {
		this.movieTypeThree = movieTypeThree;
	}
	public void setTheatreAdress(String theatreAdress) {
		this.theatreAdress = theatreAdress;
	}
	public void setTheatreName(String theatreName) {
		this.theatreName = theatreName;
	}
	
}
