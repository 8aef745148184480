/*
 * Fixes final horizontal and vertical positions of layout widgets by walking outward from anchors
 * whose positions are already final. resolveHorizontal and resolveVertical visit each widget
 * attached to a resolved anchor, measure it when its size is settled, then place it by a single
 * side, by centering between two resolved targets, or by stretching a match-constraint widget
 * between them. Each placed widget is passed back into the resolve method, so positions cascade
 * depth first. The vertical pass also places widgets attached by baseline.
 */
package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.solver.widgets.analyzer.BasicMeasure;

/**
 * Implements constraints optimized
 * resolving along the horizontal and vertical rails.
 */
public class ConstraintResolver {
    public static BasicMeasure.Measure sharedPool = new BasicMeasure.Measure();

    /**
     * Decides whether a widget's size can be known before it is placed. It returns true when both
     * axes are settled, or when the widget has a positive dimension ratio and at least one axis is
     * settled, because the ratio then yields the other axis.
     */
    public static boolean isDimensionResolved(ConstraintWidget uiComponent) {
        ConstraintWidget.DimensionBehaviour dimensionBehaviour = uiComponent.getHorizontalDimensionBehaviour();
        ConstraintWidget.DimensionBehaviour dimensionBehaviour2 = uiComponent.getVerticalDimensionBehaviour();

        ConstraintWidgetContainer parent = (uiComponent.mParent != null ? (ConstraintWidgetContainer) uiComponent.mParent : null);
        ConstraintWidget.DimensionBehaviour dimensionBehaviour3;
        ConstraintWidget.DimensionBehaviour dimensionBehaviour4;
        if (parent != null) {
            dimensionBehaviour3 = parent.getHorizontalDimensionBehaviour();
        } else {
            dimensionBehaviour3 = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        if (parent != null) {
            dimensionBehaviour4 = parent.getVerticalDimensionBehaviour();
        } else {
            dimensionBehaviour4 = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        boolean isHorizontalFixed = false;
        boolean isVerticalFixed = false;
        // An axis counts as settled when it is FIXED or WRAP_CONTENT, when it is MATCH_CONSTRAINT
        // in default mode 0 with no ratio and the widget reports a dangling dimension on that
        // axis, or when that axis is already resolved.
        if (dimensionBehaviour == ConstraintWidget.DimensionBehaviour.FIXED
            || dimensionBehaviour == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
            || (dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && uiComponent.mMatchConstraintDefaultWidth == 0
            && uiComponent.mDimensionRatio == 0.0f
            && uiComponent.hasDanglingDimension(0)) || uiComponent.isResolvedHorizontally()) {
            isHorizontalFixed = true;
        }
        if (dimensionBehaviour2 == ConstraintWidget.DimensionBehaviour.FIXED
            || dimensionBehaviour2 == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
            || (dimensionBehaviour2 == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && uiComponent.mMatchConstraintDefaultHeight == 0
            && uiComponent.mDimensionRatio == 0.0f
            && uiComponent.hasDanglingDimension(1)) || uiComponent.isResolvedVertically()) {
            isVerticalFixed = true;
        }
        boolean isResolved = false;
        // For example, a widget with ratio 1.5 and a fixed width of 100 but a match-constraint
        // height still counts as resolved, since its height follows from its width.
        if (uiComponent.mDimensionRatio > 0.0f && (isHorizontalFixed || isVerticalFixed)) {
            isResolved = true;
        }
        if (isHorizontalFixed && isVerticalFixed) {
            isResolved = true;
        }
        return isResolved;
    }

    /**
     * Propagates final horizontal positions from this widget's left and right anchors to every
     * widget attached to them, recursing into each widget it places. isWidthResized is only passed
     * along to later calls.
     */
    public static void resolveHorizontal(ConstraintWidget uiComponent, BasicMeasure.Measurer measurer, boolean isWidthResized) {
        // A non-container widget that still needs measuring is measured here, before its anchors
        // hand positions on, as long as its size is settled.
        if (!(uiComponent instanceof ConstraintWidgetContainer)) {
            if (uiComponent.isMeasureRequested()) {
                if (isDimensionResolved(uiComponent)) {
                    ConstraintWidgetContainer.measure(uiComponent, measurer, new BasicMeasure.Measure(), 0);
                }
            }
        }

        ConstraintAnchor leftAnchor = uiComponent.getAnchor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor rightAnchor = uiComponent.getAnchor(ConstraintAnchor.Type.RIGHT);

        int leftComponentNextPosition = leftAnchor.getFinalValue();
        int rightComponentNextPosition = rightAnchor.getFinalValue();

        // Dependents are visited only after the left anchor has a final value, because every
        // placement below is computed from that value.
        if (leftAnchor.getDependents() != null && leftAnchor.hasFinalValue()) {
            for (ConstraintAnchor leftChild : leftAnchor.getDependents()) {
                ConstraintWidget leftChildUiComponent = leftChild.mOwner;

                boolean isLeftChildComponentResolved = isDimensionResolved(leftChildUiComponent);
                // A dependent is measured first, so the getWidth() values used below are current.
                if (leftChildUiComponent.isMeasureRequested() && isLeftChildComponentResolved) {
                    ConstraintWidgetContainer.measure(leftChildUiComponent, measurer, new BasicMeasure.Measure(), 0);
                }

                // An unresolved match-constraint dependent is stretched only if its min and max
                // widths are non-negative, it is gone or in spread mode 0 with no ratio, and it is
                // in no horizontal chain or virtual layout. Any other such dependent is skipped.
                if (leftChildUiComponent.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && !isLeftChildComponentResolved) {
                    if (leftChildUiComponent.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && leftChildUiComponent.mMatchConstraintMaxWidth >= 0 && leftChildUiComponent.mMatchConstraintMinWidth >= 0 && (leftChildUiComponent.getVisibility() == 8
                        || (leftChildUiComponent.mMatchConstraintDefaultWidth == 0 && leftChildUiComponent.mDimensionRatio == 0.0f))
                        && !leftChildUiComponent.isInHorizontalChain() && !leftChildUiComponent.isInVirtualLayout()) {
                        // Stretching needs both sides: the dependent's opposite anchor must point
                        // at a target whose position is already final.
                        boolean isHorizontalMatchConstraint = (leftChild == leftChildUiComponent.mLeft && (leftChildUiComponent.mRight.mTarget != null && leftChildUiComponent.mRight.mTarget.hasFinalValue()))
                            || (leftChild == leftChildUiComponent.mRight && (leftChildUiComponent.mLeft.mTarget != null && leftChildUiComponent.mLeft.mTarget.hasFinalValue()));
                        if (isHorizontalMatchConstraint) {
                            if (!leftChildUiComponent.isInHorizontalChain()) {
                                resolveMatchWidth(uiComponent, measurer, leftChildUiComponent, isWidthResized);
                            }
                        }
                    } else {
                        continue;
                    }
                } else {
                    // A dependent that still needs measuring has no reliable width, so it is
                    // skipped here.
                    if (leftChildUiComponent.isMeasureRequested()) {
                        continue;
                    }

                    // When only the dependent's left side is connected, it sits one margin to the
                    // right of this anchor and keeps its width. With anchor 100, margin 16 and
                    // width 50, it spans 116 to 166.
                    if (leftChild == leftChildUiComponent.mLeft && leftChildUiComponent.mRight.mTarget == null) {
                        int position = leftComponentNextPosition + leftChild.getMargin();
                        leftChildUiComponent.setFinalHorizontal(position, position + leftChildUiComponent.getWidth());
                        resolveHorizontal(leftChildUiComponent, measurer, isWidthResized);
                    } else if (leftChild == leftChildUiComponent.mRight && leftChildUiComponent.mLeft.mTarget == null) {
                        // When only the dependent's right side is connected, its right edge sits
                        // one margin left of this anchor. With anchor 100, margin 16 and width 50,
                        // it spans 34 to 84.
                        int position = leftComponentNextPosition - leftChild.getMargin();
                        leftChildUiComponent.setFinalHorizontal(position - leftChildUiComponent.getWidth(), position);
                        resolveHorizontal(leftChildUiComponent, measurer, isWidthResized);
                    } else if (leftChild == leftChildUiComponent.mLeft
                        && leftChildUiComponent.mRight.mTarget != null
                        && leftChildUiComponent.mRight.mTarget.hasFinalValue()
                        && !leftChildUiComponent.isInHorizontalChain()) {
                        // With both sides attached and the right target already final, the
                        // dependent is centered between its two targets.
                        centerHorizontal(measurer, leftChildUiComponent, isWidthResized);
                    }
                }
            }
        }

        // A SideAnchorWidget passes positions on only from its left anchor, so the right-anchor
        // loop is skipped.
        if (uiComponent instanceof SideAnchorWidget) {
            return;
        }

        // The right-anchor loop repeats the left-anchor rules, except that positions start from
        // the right anchor's final value.
        if (rightAnchor.getDependents() != null && rightAnchor.hasFinalValue()) {
            for (ConstraintAnchor leftChild : rightAnchor.getDependents()) {
                ConstraintWidget leftChildUiComponent = leftChild.mOwner;

                boolean isLeftChildComponentResolved = isDimensionResolved(leftChildUiComponent);
                if (leftChildUiComponent.isMeasureRequested() && isLeftChildComponentResolved) {
                    ConstraintWidgetContainer.measure(leftChildUiComponent, measurer, new BasicMeasure.Measure(), 0);
                }

                // Worked out once here because it serves both the stretching test and the
                // centering test below.
                boolean isHorizontalMatchConstraint = (leftChild == leftChildUiComponent.mLeft && (leftChildUiComponent.mRight.mTarget != null && leftChildUiComponent.mRight.mTarget.hasFinalValue()))
                    || (leftChild == leftChildUiComponent.mRight && (leftChildUiComponent.mLeft.mTarget != null && leftChildUiComponent.mLeft.mTarget.hasFinalValue()));

                if (leftChildUiComponent.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && !isLeftChildComponentResolved) {
                    if (leftChildUiComponent.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && leftChildUiComponent.mMatchConstraintMaxWidth >= 0 && leftChildUiComponent.mMatchConstraintMinWidth >= 0
                        && (leftChildUiComponent.getVisibility() == 8
                        || (leftChildUiComponent.mMatchConstraintDefaultWidth == 0 && leftChildUiComponent.mDimensionRatio == 0.0f))
                        && !leftChildUiComponent.isInHorizontalChain() && !leftChildUiComponent.isInVirtualLayout()) {
                        if (isHorizontalMatchConstraint) {
                            if (!leftChildUiComponent.isInHorizontalChain()) {
                                resolveMatchWidth(uiComponent, measurer, leftChildUiComponent, isWidthResized);
                            }
                        }
                    }
                } else if (leftChildUiComponent.isMeasureRequested()) {
                } else {
                    // For example, a dependent whose left side is tied to this right anchor at 300
                    // with margin 8 and width 40 spans 308 to 348.
                    if (leftChild == leftChildUiComponent.mLeft && leftChildUiComponent.mRight.mTarget == null) {
                        int position = rightComponentNextPosition + leftChild.getMargin();
                        leftChildUiComponent.setFinalHorizontal(position, position + leftChildUiComponent.getWidth());
                        resolveHorizontal(leftChildUiComponent, measurer, isWidthResized);
                    } else if (leftChild == leftChildUiComponent.mRight && leftChildUiComponent.mLeft.mTarget == null) {
                        int position = rightComponentNextPosition - leftChild.getMargin();
                        leftChildUiComponent.setFinalHorizontal(position - leftChildUiComponent.getWidth(), position);
                        resolveHorizontal(leftChildUiComponent, measurer, isWidthResized);
                    } else if (isHorizontalMatchConstraint && !leftChildUiComponent.isInHorizontalChain()) {
                        // Here centering applies whichever side of the dependent is attached to
                        // this anchor, as long as the other side's target is final.
                        centerHorizontal(measurer, leftChildUiComponent, isWidthResized);
                    }
                }
            }
        }
    }

    /**
     * Places a widget of known width between the final positions of its left and right targets,
     * using the widget's horizontal bias, then continues propagation from it.
     */
    public static void centerHorizontal(BasicMeasure.Measurer measurer, ConstraintWidget uiComponent, boolean isWidthResized) {
        float biasVertical = uiComponent.getHorizontalBiasPercent();
        int leftEffectiveMargin = uiComponent.mLeft.mTarget.getFinalValue();
        int rightEffectiveMargin = uiComponent.mRight.mTarget.getFinalValue();

        int leftBoxEnd = leftEffectiveMargin + uiComponent.mLeft.getMargin();
        int rightBoxStart = rightEffectiveMargin - uiComponent.mRight.getMargin();
        int leftPosition;
        int rightPosition;

        // When both targets share one position, margins are ignored and the bias is forced to 0.5,
        // so the widget is centered on that point.
        if (leftEffectiveMargin == rightEffectiveMargin) {
            biasVertical = 0.5f;
            leftPosition = leftEffectiveMargin;
            rightPosition = rightEffectiveMargin;
        } else {
            rightPosition = rightBoxStart;
            leftPosition = leftBoxEnd;
        }

        int height = uiComponent.getWidth();
        // The free space is the room between the two edges less the widget's width. It is negative
        // when the widget is wider than the gap.
        int totalHeight = rightPosition - leftPosition - height;

        if (leftPosition > rightPosition) {
            totalHeight = leftPosition - rightPosition - height;
        }

        // The offset is rounded half up for non-negative free space. With targets 0 and 200,
        // margins 10, width 80 and bias 0.5: edges 10 and 190, free 100, offset 50, so the widget
        // spans 60 to 140.
        int topPosition = (int) ((totalHeight * biasVertical) + 0.5f);
        topPosition += leftPosition;
        int bottom = topPosition + height;

        // When the left edge lies to the right of the right edge, the end is set one width before
        // the start instead of after it.
        if (leftPosition > rightPosition) {
            bottom = topPosition - height;
        }

        uiComponent.setFinalHorizontal(topPosition, bottom);
        resolveHorizontal(uiComponent, measurer, isWidthResized);
    }

    /**
     * Stretches a match-constraint widget between its resolved left and right targets. It picks
     * the width by the widget's default width mode, clamps it, offsets it by the horizontal bias,
     * then continues propagation from it.
     */
    public static void resolveMatchWidth(ConstraintWidget parent, BasicMeasure.Measurer measurer, ConstraintWidget uiComponent, boolean isWidthResized) {
        float biasHorizontal = uiComponent.getHorizontalBiasPercent();
        int leftBoxStart = uiComponent.mLeft.mTarget.getFinalValue() + uiComponent.mLeft.getMargin();
        int rightBoxStart = uiComponent.mRight.mTarget.getFinalValue() - uiComponent.mRight.getMargin();

        // If the margins overlap so the box has negative size, nothing is placed.
        if (rightBoxStart >= leftBoxStart) {
            int width = uiComponent.getWidth();
            int height = width;
            // A widget with visibility 8 keeps its current width, and no clamping or mode rules
            // apply.
            if (uiComponent.getVisibility() != 8) {
                // Mode 2 takes half of a reference width times the horizontal bias. The reference
                // width comes from the parent argument when it is a container, otherwise from that
                // argument's own mParent.
                if (uiComponent.mMatchConstraintDefaultWidth == 2) {
                    float ratio = 0.0f;
                    if (parent instanceof ConstraintWidgetContainer) {
                        ratio = parent.getWidth();
                    } else {
                        ratio = parent.mParent.getWidth();
                    }
                    ratio *= 0.5f;
                    ratio *= uiComponent.getHorizontalBiasPercent();
                    height = (int) ratio;
                } else if (uiComponent.mMatchConstraintDefaultWidth == 0) {
                    // Mode 0 fills the whole box between the margins. Any other mode keeps the
                    // current width.
                    height = rightBoxStart - leftBoxStart;
                }
                // The minimum always applies. The maximum applies only when it is positive, so a
                // max of 0 means no upper limit.
                height = Math.max(uiComponent.mMatchConstraintMinWidth, height);
                if (uiComponent.mMatchConstraintMaxWidth > 0) {
                    height = Math.min(uiComponent.mMatchConstraintMaxWidth, height);
                }
            } else {
                height = width;
            }
            // With a box of 10 to 190, mode 0, max 120 and bias 0.5, the width 180 is clamped to
            // 120, the offset is round(0.5 × 60) = 30, and the widget spans 40 to 160.
            int bias = (int) ((biasHorizontal * (rightBoxStart - leftBoxStart - height)) + 0.5f);
            bias += leftBoxStart;
            uiComponent.setFinalHorizontal(bias, bias + height);
            resolveHorizontal(uiComponent, measurer, isWidthResized);
        }
    }

    /**
     * The vertical twin of centerHorizontal: it places a widget of known height between its top
     * and bottom targets by vertical bias, then continues vertical propagation from it.
     */
    public static void centerVertical(BasicMeasure.Measurer measurer, ConstraintWidget uiComponent) {
        float biasVertical = uiComponent.getVerticalBiasPercent();
        int topMargin = uiComponent.mTop.mTarget.getFinalValue();
        int bottomMargin = uiComponent.mBottom.mTarget.getFinalValue();

        int topBoxEnd = topMargin + uiComponent.mTop.getMargin();
        int bottomBoxStart = bottomMargin - uiComponent.mBottom.getMargin();
        int topPosition;
        int bottomPosition;

        // Targets at the same position force centering on that point and ignore the margins.
        if (topMargin == bottomMargin) {
            biasVertical = 0.5f;
            topPosition = topMargin;
            bottomPosition = bottomMargin;
        } else {
            topPosition = topBoxEnd;
            bottomPosition = bottomBoxStart;
        }

        int height = uiComponent.getHeight();
        int totalHeight = bottomPosition - topPosition - height;

        if (topPosition > bottomPosition) {
            totalHeight = topPosition - bottomPosition - height;
        }

        // With targets 0 and 300, no margins, height 100 and bias 0.3: free space 200, offset 60,
        // so the widget spans 60 to 160.
        int offset = (int) ((totalHeight * biasVertical) + 0.5f);
        int topPositionAdjacent = topPosition + offset;
        int bottom = topPositionAdjacent + height;

        // When the top edge lies below the bottom edge, the offset is taken upward from the top
        // and the bottom is placed one height above that.
        if (topPosition > bottomPosition) {
            topPositionAdjacent = topPosition - offset;
            bottom = topPositionAdjacent - height;
        }

        uiComponent.setFinalVertical(topPositionAdjacent, bottom);
        resolveVertical(uiComponent, measurer);
    }

    /**
     * The vertical twin of resolveMatchWidth. It picks the height by the default height mode (2
     * takes half the reference height times the vertical bias, 0 fills the box), clamps it, then
     * places it by the vertical bias.
     */
    public static void resolveMatchHeight(ConstraintWidget parent, BasicMeasure.Measurer measurer, ConstraintWidget uiComponent) {
        float biasVertical = uiComponent.getVerticalBiasPercent();
        int matchVerticalStart = uiComponent.mTop.mTarget.getFinalValue() + uiComponent.mTop.getMargin();
        int matchVerticalEnd = uiComponent.mBottom.mTarget.getFinalValue() - uiComponent.mBottom.getMargin();

        if (matchVerticalEnd >= matchVerticalStart) {
            int height = uiComponent.getHeight();
            int thickness = height;
            if (uiComponent.getVisibility() != 8) {
                if (uiComponent.mMatchConstraintDefaultHeight == 2) {
                    float ratio = 0.0f;
                    ratio = parent instanceof ConstraintWidgetContainer ? parent.getHeight() : parent.mParent.getHeight();
                    thickness = (int) ((biasVertical * 0.5f) * ratio);
                } else if (uiComponent.mMatchConstraintDefaultHeight == 0) {
                    thickness = matchVerticalEnd - matchVerticalStart;
                }
                thickness = Math.max(uiComponent.mMatchConstraintMinHeight, thickness);
                if (uiComponent.mMatchConstraintMaxHeight > 0) {
                    thickness = Math.min(uiComponent.mMatchConstraintMaxHeight, thickness);
                }
            } else {
                thickness = height;
            }
            // With a box of 20 to 220, mode 0, min 0, max 0 and bias 0.25: the height is 200, the
            // offset is 0, and the widget spans 20 to 220.
            int bias = (int) ((biasVertical * (matchVerticalEnd - matchVerticalStart - thickness)) + 0.5f);
            bias += matchVerticalStart;
            uiComponent.setFinalVertical(bias, bias + thickness);
            resolveVertical(uiComponent, measurer);
        }
    }

    /**
     * Propagates final vertical positions from this widget's top, bottom and baseline anchors to
     * every widget attached to them, using the same placement rules as the horizontal pass and
     * recursing into each widget it places.
     */
    public static void resolveVertical(ConstraintWidget uiComponent, BasicMeasure.Measurer measurer) {
        if (!(uiComponent instanceof ConstraintWidgetContainer)) {
            if (uiComponent.isMeasureRequested()) {
                if (isDimensionResolved(uiComponent)) {
                    ConstraintWidgetContainer.measure(uiComponent, measurer, new BasicMeasure.Measure(), 0);
                }
            }
        }

        ConstraintAnchor topAnchor = uiComponent.getAnchor(ConstraintAnchor.Type.TOP);
        ConstraintAnchor bottomAnchor = uiComponent.getAnchor(ConstraintAnchor.Type.BOTTOM);

        int topComponentNextPosition = topAnchor.getFinalValue();
        int bottomComponentNextPosition = bottomAnchor.getFinalValue();

        if (topAnchor.getDependents() != null && topAnchor.hasFinalValue()) {
            for (ConstraintAnchor topChild : topAnchor.getDependents()) {
                ConstraintWidget topChildUiComponent = topChild.mOwner;

                boolean isTopChildUiComponentResolved = isDimensionResolved(topChildUiComponent);
                if (topChildUiComponent.isMeasureRequested() && isTopChildUiComponentResolved) {
                    ConstraintWidgetContainer.measure(topChildUiComponent, measurer, new BasicMeasure.Measure(), 0);
                }

                if (topChildUiComponent.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && !isTopChildUiComponentResolved) {
                    if (topChildUiComponent.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && topChildUiComponent.mMatchConstraintMaxHeight >= 0 && topChildUiComponent.mMatchConstraintMinHeight >= 0 && (topChildUiComponent.getVisibility() == 8
                        || (topChildUiComponent.mMatchConstraintDefaultHeight == 0 && topChildUiComponent.mDimensionRatio == 0.0f))
                        && !topChildUiComponent.isInVerticalChain() && !topChildUiComponent.isInVirtualLayout()) {
                        boolean isVerticalMatchConstraint = (topChild == topChildUiComponent.mTop && (topChildUiComponent.mBottom.mTarget != null && topChildUiComponent.mBottom.mTarget.hasFinalValue()))
                            || (topChild == topChildUiComponent.mBottom && (topChildUiComponent.mTop.mTarget != null && topChildUiComponent.mTop.mTarget.hasFinalValue()));
                        if (isVerticalMatchConstraint) {
                            if (!topChildUiComponent.isInVerticalChain()) {
                                resolveMatchHeight(uiComponent, measurer, topChildUiComponent);
                            }
                        }
                    } else {
                        continue;
                    }
                } else {
                    if (topChildUiComponent.isMeasureRequested()) {
                        continue;
                    }

                    // When only the top side is connected, the dependent sits one margin below
                    // this anchor and keeps its height. With anchor 50, margin 8 and height 30, it
                    // spans 58 to 88.
                    if (topChild == topChildUiComponent.mTop && topChildUiComponent.mBottom.mTarget == null) {
                        int position = topComponentNextPosition + topChild.getMargin();
                        topChildUiComponent.setFinalVertical(position, position + topChildUiComponent.getHeight());
                        resolveVertical(topChildUiComponent, measurer);
                    } else if (topChild == topChildUiComponent.mBottom && topChildUiComponent.mTop.mTarget == null) {
                        int position = topComponentNextPosition - topChild.getMargin();
                        topChildUiComponent.setFinalVertical(position - topChildUiComponent.getHeight(), position);
                        resolveVertical(topChildUiComponent, measurer);
                    } else if (topChild == topChildUiComponent.mTop
                        && topChildUiComponent.mBottom.mTarget != null
                        && topChildUiComponent.mBottom.mTarget.hasFinalValue()) {
                        // In this top-anchor loop, centering is not gated on chain membership.
                        centerVertical(measurer, topChildUiComponent);
                    }
                }
            }
        }

        // As in the horizontal pass, a SideAnchorWidget passes positions on only from its first
        // (top) anchor.
        if (uiComponent instanceof SideAnchorWidget) {
            return;
        }

        if (bottomAnchor.getDependents() != null && bottomAnchor.hasFinalValue()) {
            for (ConstraintAnchor topChild : bottomAnchor.getDependents()) {
                ConstraintWidget topChildUiComponent = topChild.mOwner;

                boolean isTopChildUiComponentResolved = isDimensionResolved(topChildUiComponent);
                if (topChildUiComponent.isMeasureRequested() && isTopChildUiComponentResolved) {
                    ConstraintWidgetContainer.measure(topChildUiComponent, measurer, new BasicMeasure.Measure(), 0);
                }

                boolean isVerticalMatchConstraint = (topChild == topChildUiComponent.mTop && (topChildUiComponent.mBottom.mTarget != null && topChildUiComponent.mBottom.mTarget.hasFinalValue()))
                    || (topChild == topChildUiComponent.mBottom && (topChildUiComponent.mTop.mTarget != null && topChildUiComponent.mTop.mTarget.hasFinalValue()));

                if (topChildUiComponent.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && !isTopChildUiComponentResolved) {
                    if (topChildUiComponent.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && topChildUiComponent.mMatchConstraintMaxHeight >= 0 && topChildUiComponent.mMatchConstraintMinHeight >= 0
                        && (topChildUiComponent.getVisibility() == 8
                        || (topChildUiComponent.mMatchConstraintDefaultHeight == 0 && topChildUiComponent.mDimensionRatio == 0.0f))
                        && !topChildUiComponent.isInVerticalChain() && !topChildUiComponent.isInVirtualLayout()) {
                        if (isVerticalMatchConstraint) {
                            if (!topChildUiComponent.isInVerticalChain()) {
                                resolveMatchHeight(uiComponent, measurer, topChildUiComponent);
                            }
                        }
                    }
                } else if (topChildUiComponent.isMeasureRequested()) {
                } else {
                    if (topChild == topChildUiComponent.mTop && topChildUiComponent.mBottom.mTarget == null) {
                        int position = bottomComponentNextPosition + topChild.getMargin();
                        topChildUiComponent.setFinalVertical(position, position + topChildUiComponent.getHeight());
                        resolveVertical(topChildUiComponent, measurer);
                    } else if (topChild == topChildUiComponent.mBottom && topChildUiComponent.mTop.mTarget == null) {
                        int position = bottomComponentNextPosition - topChild.getMargin();
                        topChildUiComponent.setFinalVertical(position - topChildUiComponent.getHeight(), position);
                        resolveVertical(topChildUiComponent, measurer);
                    } else if (isVerticalMatchConstraint && !topChildUiComponent.isInVerticalChain()) {
                        centerVertical(measurer, topChildUiComponent);
                    }
                }
            }
        }

        // Baseline dependents are aligned only after the top and bottom passes, and only once this
        // widget's baseline anchor has a final value.
        ConstraintAnchor baselineAnchor = uiComponent.getAnchor(ConstraintAnchor.Type.BASELINE);
        if (baselineAnchor.getDependents() != null && baselineAnchor.hasFinalValue()) {
            int position = baselineAnchor.getFinalValue();
            for (ConstraintAnchor baselineChild : baselineAnchor.getDependents()) {
                ConstraintWidget baselineComponent = baselineChild.mOwner;
                boolean isBaselineComponentResolved = isDimensionResolved(baselineComponent);
                if (baselineComponent.isMeasureRequested() && isBaselineComponentResolved) {
                    ConstraintWidgetContainer.measure(baselineComponent, measurer, new BasicMeasure.Measure(), 0);
                }

                if (baselineComponent.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && !isBaselineComponentResolved) {
                } else if (baselineComponent.isMeasureRequested()) {
                } else {
                    // Only widgets tied by their own baseline anchor are aligned. Other anchors
                    // attached here are skipped.
                    if (baselineChild != baselineComponent.mBaseline) {
                        continue;
                    }

                    // The top is set so the dependent's baseline lands on this baseline. With
                    // baseline 200, baseline distance 14 and height 40, the top is 186 and the
                    // bottom 226. Y, the anchor finals and the final vertical span are all set
                    // together.
                    if (baselineComponent.hasBaseline()) {
                        int top = position - baselineComponent.getBaselineDistance();
                        int bottom = top + baselineComponent.getHeight();
                        baselineComponent.setY(top);
                        baselineComponent.mTop.setFinalValue(top);
                        baselineComponent.mBottom.setFinalValue(bottom);
                        ConstraintAnchor baseline = baselineComponent.mBaseline;
                        baseline.setFinalValue(position);
                        baselineComponent.setFinalVertical(top, bottom);
                    }
                    try {
                        // Propagation continues from the dependent even when it has no baseline
                        // and was not moved.
                        resolveVertical(baselineComponent, measurer);
                    } catch (Throwable th) {
                        throw th;
                    }
                }
            }
        }
    }
}
