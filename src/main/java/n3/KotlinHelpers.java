package n3;

import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class KotlinHelpers {

	private KotlinHelpers() {
	}

	public static <T extends View> T findViewById(View root, int id) {
		return root.findViewById(id);
	}

	public static List<String> listOf(String[] elements) {
		return Arrays.asList(elements);
	}

	public static List<String> singletonList(String element) {
		return Collections.singletonList(element);
	}

	public static void throwCce(String typeName, Object value) {
		TypeIntrinsics.throwCce(value, typeName);
	}

	/**
	 * Starts the block in the scope, as kotlinx's launch; bit 1 of defaults leaves the scope's own
	 * context in place of the given one.
	 */
	public static Job launch(CoroutineScope scope, CoroutineContext context,
			Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int defaults) {
		CoroutineContext launchContext = (defaults & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context;
		return BuildersKt.launch(scope, launchContext, CoroutineStart.DEFAULT, block);
	}
}
