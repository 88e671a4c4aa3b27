package com.quatelor.roboticsAPI.controllerModel;

/**
 * Stand-in for the robot controller runtime that hosts the gripper tools: the state of a bus
 * station port.
 */
public enum StatePortState {
	OK, ERROR;
}
