package vn.zenvodor.foodrecipes.data;

/**
 * Common base of the app's data objects.
 */
public class BaseData {
}
