package sikh.studio.sikhi;

/**
 * Owner of a dialog whose button needs no action (NoOpDialogListener).
 */
interface DialogHost {
}
