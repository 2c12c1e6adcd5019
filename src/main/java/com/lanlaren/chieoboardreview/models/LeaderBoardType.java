/*
 * Three leaderboard periods: all time, monthly and weekly.
 */
package com.lanlaren.chieoboardreview.models;

public enum LeaderBoardType {
    allTime, monthly, weekly
}
