// Stand-in for MaterialStyledDialogs, not served: its Builder is material-dialogs' real one.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {

	public static class Builder extends MaterialDialog.Builder {

		public Builder(Context context) {
			super(context);
		}

		public Builder setTitle(CharSequence title) {
			title(title);
			return this;
		}

		public Builder setDescription(CharSequence description) {
			content(description);
			return this;
		}

		/**
		 * The style is ignored here, whereas the real library uses it to choose the dialog header.
		 */
		public Builder setStyle(Style style) {
			return this;
		}

		public Builder setPositiveText(CharSequence text) {
			positiveText(text);
			return this;
		}

		public Builder setNegativeText(CharSequence text) {
			negativeText(text);
			return this;
		}
	}
}
