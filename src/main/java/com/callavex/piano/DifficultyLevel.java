/*
 * Three difficulty levels, stored and returned unchanged by ApplicationSettings.
 */
package com.callavex.piano;

public enum DifficultyLevel {

	BEGINNER,
	INTERMEDIATE,
	ADVANCED
}
