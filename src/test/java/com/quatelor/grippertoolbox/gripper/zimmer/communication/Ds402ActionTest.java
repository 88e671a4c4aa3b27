/*
 * Runs a Ds402Action subclass on the gripper's action executor to record the DS402 state decoded
 * from the status inputs. It reads once as started, then with every status input at 0 and then at
 * 1.
 */
package com.quatelor.grippertoolbox.gripper.zimmer.communication;

import static com.quatelor.grippertoolbox.TestHost.signal;
import static com.quatelor.grippertoolbox.TestHost.startExample;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quatelor.grippertoolbox.api.action.IGripperActionExecutor;
import com.quatelor.grippertoolbox.api.config.IGripperConfiguration;
import com.quatelor.grippertoolbox.core.GripperConfiguration;
import com.quatelor.grippertoolbox.example.GripperExample;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class Ds402ActionTest {

	@Test
	public void theStatusBitsGiveTheOneMatchingStateOrNull() throws Exception {
		GripperExample example = startExample("zimmer-r840.xml");
		List<Ds402State> states = new ArrayList<>();
		// The action only records getDs402State, so each execute call adds one state in call
		// order.
		Ds402Action readState = new Ds402Action() {
			@Override
			protected void execute() {
				states.add(getDs402State());
			}
		};
		IGripperActionExecutor executor = example.getInjector().getInstance(IGripperActionExecutor.class);
		IGripperConfiguration configuration = example.getInjector().getInstance(IGripperConfiguration.class);

		executor.execute(readState);
		for (int value = 0; value <= 1; value++) {
			// Every input named by the status labels gets the same value before the next read.
			for (String name : configuration.getInputNames(Ds402IoLabels.STATUS_LABELS.toArray(new String[0]))) {
				signal(example, name).setValue(value);
			}
			executor.execute(readState);
		}

		// As started, the inputs read SWITCH_ON_DISABLED. All zeros reads NOT_READY_TO_SWITCH_ON,
		// and all ones matches no state, so the read gives null.
		assertEquals(Ds402State.SWITCH_ON_DISABLED, states.get(0));
		assertEquals(Ds402State.NOT_READY_TO_SWITCH_ON, states.get(1));
		assertNull(states.get(2));
	}
}
