/*
 * A zero-thickness constraint-solver widget placed by a single anchor. With orientation 0 it is a
 * horizontal line on its top anchor spanning the parent's width; with orientation 1 it is a
 * vertical line on its left anchor spanning the parent's height. addToSolver places the anchor at
 * an offset from the parent's start (leftMargin), an offset from its end (rightMargin), or a
 * fraction of its end (dimensionRatio), checked in that order. updateFromSolver then copies the
 * solved value into mX or mY. setAnchorMargin fixes the position in advance, and the next
 * addToSolver uses that fixed value.
 */
package unnamed;

import androidx.constraintlayout.solver.ArrayRow;
import androidx.constraintlayout.solver.LinearSystem;
import androidx.constraintlayout.solver.SolverVariable;
import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer;

public class SideAnchorWidget extends ConstraintWidget {
   
   /**
    * Set by setAnchorMargin and cleared by the next addToSolver; it is also reported as the
    * resolved state for both axes.
    */
   public boolean needsUpdate;
   /**
    * For this ratio and both margins, -1 means unset.
    */
   public float dimensionRatio = -1.0F;
   /**
    * 0 is a horizontal line using mTop, and 1 is a vertical line using mLeft.
    */
   public int orientation;
   public int rightMargin = -1;
   public int leftMargin = -1;
   public ConstraintAnchor anchor = this.mTop;
   
   public SideAnchorWidget() {
      this.orientation = 0;
      // Every anchor slot points at the one active anchor, so solver passes that walk the anchor
      // lists see only that anchor.
      this.mAnchors.clear();
      this.mAnchors.add(this.anchor);
      final ConstraintAnchor[] listAnchors = this.mListAnchors;
      for (int length = listAnchors.length, i = 0; i < length; ++i) {
         listAnchors[i] = this.anchor;
      }
   }
   
   @Override
   public boolean allowedInBarrier() {
      return true;
   }
   
   @Override
   public void updateFromSolver(final LinearSystem system, final boolean optimize) {
      // Without a parent, the previous position and size are kept.
      if (this.mParent == null) {
         return;
      }
      final int position = system.getObjectVariableValue(this.anchor);
      // Vertical line: x takes the solved value, the height matches the parent and the width is 0;
      // the horizontal case below mirrors this.
      if (this.orientation == 1) {
         this.mX = position;
         this.mY = 0;
         this.setHeight(this.mParent.getHeight());
         this.setWidth(0);
         return;
      }
      this.mX = 0;
      this.mY = position;
      this.setWidth(this.mParent.getWidth());
      this.setHeight(0);
   }
   
   @Override
   public void addToSolver(final LinearSystem system, final boolean optimize) {
      // A null parent adds no constraints, and a parent that is not a ConstraintWidgetContainer
      // makes this cast throw.
      final ConstraintWidget constraintWidgetContainer = (ConstraintWidgetContainer) this.mParent;
      if (constraintWidgetContainer == null) {
         return;
      }
      ConstraintAnchor begin = constraintWidgetContainer.getAnchor(ConstraintAnchor.Type.LEFT);
      ConstraintAnchor end = constraintWidgetContainer.getAnchor(ConstraintAnchor.Type.RIGHT);
      // When the parent wraps its content on this axis, extra strength-5 inequalities keep the
      // parent's end at or beyond the line, so the parent grows to include it.
      boolean parentWrapsContent = this.mParent != null
            && this.mParent.mListDimensionBehaviors[0] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
      if (this.orientation == 0) {
         begin = constraintWidgetContainer.getAnchor(ConstraintAnchor.Type.TOP);
         end = constraintWidgetContainer.getAnchor(ConstraintAnchor.Type.BOTTOM);
         parentWrapsContent = this.mParent != null
               && this.mParent.mListDimensionBehaviors[1] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
      }
      // An already resolved anchor is fixed at its value instead of being solved
      if (this.needsUpdate && this.anchor.hasFinalValue()) {
         final SolverVariable anchorVariable = system.createObjectVariable(this.anchor);
         system.addEquality(anchorVariable, this.anchor.getFinalValue());
         // With a fixed value, leftMargin adds only the end bound and rightMargin adds both
         // bounds; with neither set, only the equality is added.
         if (this.leftMargin != -1) {
            if (parentWrapsContent) {
               system.addGreaterThan(system.createObjectVariable(end), anchorVariable, 0, 5);
            }
         }
         else if (this.rightMargin != -1 && parentWrapsContent) {
            final SolverVariable endVariable = system.createObjectVariable(end);
            system.addGreaterThan(anchorVariable, system.createObjectVariable(begin), 0, 5);
            system.addGreaterThan(endVariable, anchorVariable, 0, 5);
         }
         // Cleared so that later passes use the margin or ratio rules unless setAnchorMargin is
         // called again.
         this.needsUpdate = false;
         return;
      }
      if (this.leftMargin != -1) {
         final SolverVariable anchorVariable = system.createObjectVariable(this.anchor);
         // For example, leftMargin 24 gives anchor = parent start + 24, at strength 8.
         system.addEquality(anchorVariable, system.createObjectVariable(begin), this.leftMargin, 8);
         if (parentWrapsContent) {
            system.addGreaterThan(system.createObjectVariable(end), anchorVariable, 0, 5);
         }
      }
      else if (this.rightMargin != -1) {
         final SolverVariable anchorVariable = system.createObjectVariable(this.anchor);
         final SolverVariable endVariable = system.createObjectVariable(end);
         // For example, rightMargin 24 gives anchor = parent end − 24.
         system.addEquality(anchorVariable, endVariable, -this.rightMargin, 8);
         if (parentWrapsContent) {
            system.addGreaterThan(anchorVariable, system.createObjectVariable(begin), 0, 5);
            system.addGreaterThan(endVariable, anchorVariable, 0, 5);
         }
      }
      else if (this.dimensionRatio != -1.0f) {
         final SolverVariable anchorVariable = system.createObjectVariable(this.anchor);
         final SolverVariable endVariable = system.createObjectVariable(end);
         final float dimensionRatio = this.dimensionRatio;
         final ArrayRow row = system.createRow();
         row.variables.put(anchorVariable, -1.0f);
         row.variables.put(endVariable, dimensionRatio);
         system.addConstraint(row);
      }
   }
   
   @Override
   public boolean isResolvedHorizontally() {
      return this.needsUpdate;
   }
   
   /**
    * Only the anchor and lists are swapped; any final value set on the old anchor stays with that
    * anchor.
    */
   public void setOrientation(final int orientation) {
      if (this.orientation == orientation) {
         return;
      }
      this.orientation = orientation;
      this.mAnchors.clear();
      if (this.orientation == 1) {
         this.anchor = this.mLeft;
      }
      else {
         this.anchor = this.mTop;
      }
      this.mAnchors.add(this.anchor);
      final ConstraintAnchor[] listAnchors = this.mListAnchors;
      for (int length = listAnchors.length, i = 0; i < length; ++i) {
         listAnchors[i] = this.anchor;
      }
   }
   
   @Override
   public boolean isResolvedVertically() {
      return this.needsUpdate;
   }
   
   /**
    * The value is an absolute position, applied to the current anchor, so call setOrientation
    * first.
    */
   public void setAnchorMargin(final int margin) {
      final ConstraintAnchor anchor = this.anchor;
      anchor.setFinalValue(margin);
      this.needsUpdate = true;
   }
   
   @Override
   public ConstraintAnchor getAnchor(final ConstraintAnchor.Type anchorType) {
      // Ordinals 1 and 3 return the anchor only for orientation 1, and 2 and 4 only for
      // orientation 0. The other listed ordinals return null, and a mismatched side throws
      // AssertionError with the type name.
      switch (anchorType.ordinal()) {
         case 0:
         case 5:
         case 6:
         case 7:
         case 8: {
            return null;
         }
         case 1:
         case 3: {
            if (this.orientation == 1) {
               return this.anchor;
            }
            break;
         }
         case 2:
         case 4: {
            if (this.orientation == 0) {
               return this.anchor;
            }
            break;
         }
         default: {
            break;
         }
      }
      throw new AssertionError(anchorType.name());
   }
}
