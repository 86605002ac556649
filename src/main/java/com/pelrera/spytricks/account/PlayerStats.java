/*
 * Plain mutable holder for a player's summary statistics, filled through setters and read back
 * through getters. Nothing here computes, checks or links the values. For example, wins, losses
 * and draws are not summed into any total, and rate is not derived from them. Every field keeps
 * its Java default, such as 0 or null, until it is set.
 */
package com.pelrera.spytricks.account;

/**
 * Player stats.
 */
public class PlayerStats {

	private String name;
	private double rate;
	private int wins;
	private int losses;
	private int draws;
	private String avatar;
	private int score;
	private int rank;
	private int coins;
	private int level;

	public int getLevel() {
		return level;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getRate() {
		return rate;
	}

	public void setWins(int wins) {
		this.wins = wins;
	}

	public int getWins() {
		return wins;
	}

	public void setLosses(int losses) {
		this.losses = losses;
	}

	public int getLosses() {
		return losses;
	}

	public void setDraws(int draws) {
		this.draws = draws;
	}

	public int getDraws() {
		return draws;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getRank() {
		return rank;
	}

	public String getName() {
		return name;
	}
}
