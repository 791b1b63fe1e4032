package com.ixlebex.face3d;

/**
 * The name BiuPresenter uses for InputResultModel.
 */
public class InputResultRepository extends InputResultModel {
}
