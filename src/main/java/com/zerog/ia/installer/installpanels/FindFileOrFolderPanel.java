/*
 * Drives the installer panel for a find-file-or-folder action through three views held in one card
 * container: a live search list, a list of final results, and a file or folder chooser. The first
 * setupUI call starts a background thread that runs the action's installSelf. The public methods
 * addSearchResult, setPathLabel, showResults and showChooser fill these views or switch between
 * them. The flags searching, resultsShown and choosingMode record which view is current, and
 * okToContinue, okToGoPrevious, getSelectedPath and validateSelection read them to decide what
 * Next and Previous do. Each view's layout is built only once, guarded by buttonsCreated and
 * resultButtonsCreated, while list contents are cleared and refilled on every search.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.ChooseFile;
import com.zerog.ia.installer.actions.ChooseFolder;
import com.zerog.ia.installer.actions.FindFileOrFolder;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.ExternalPropertyLoader;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.priv.AllVolumesMF;
import com.zerog.ia.installer.util.magicfolders.priv.ClassPathStringMF;
import com.zerog.ia.installer.util.magicfolders.priv.PathStringMF;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;
import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.SwingUtilities;

import unnamed.ZeroGBidiSupport;
import unnamed.CardContainer;
import unnamed.FillerComponent;
import unnamed.FileUtil;
import unnamed.ListComponent;
import unnamed.ZeroGMultiLineLabel;
import unnamed.TextLabel;
import unnamed.ZeroGPlatform;
import unnamed.ActionButton;
import unnamed.SearchResultListener;
import unnamed.FillerComponent;
import unnamed.TextLabel;
import unnamed.ZeroGColors;
import unnamed.ZeroGFonts;
import unnamed.ZeroGComponentFactory;

/**
 * Panel for the FindFileOrFolder action.
 */
public class FindFileOrFolderPanel extends ZGInstallPanelProxy implements SearchResultListener {

    /**
     * Creates a panel for the given FindFileOrFolder action.
     */
    public FindFileOrFolderPanel(InstallPanelAction iPA){
        super(iPA);
        // The cast throws ClassCastException unless the action is a FindFileOrFolder; every later
        // method reads its settings through findAction.
        findAction = (FindFileOrFolder)iPA;
        // searchPath is copied once here and later substituted for the found-in label on the
        // result card.
        searchPath = findAction.getSearchPath();
        filenamePattern = findAction.getFilenamePattern();

        // Initialize the bidi helper
        bidi = ZeroGBidiSupport.getBidiUtil();
    }

    /**
     * Draws the panel.
     */
    public boolean setupUI(CustomCodePanelProxy cCPP){

        // Run the search at half the current thread priority.
        threadPriority = Thread.currentThread().getPriority();
        // Halving the calling thread's priority runs the search below it. For example, the normal
        // priority 5 becomes 2, while priority 1 becomes 0 and is raised back to
        // Thread.MIN_PRIORITY by the clamp below, since setPriority rejects values outside MIN to
        // MAX.
        threadPriority = threadPriority / 2;
        if (threadPriority < 1)
            threadPriority = Thread.MIN_PRIORITY;
        else if (threadPriority > Thread.MAX_PRIORITY)
            threadPriority = Thread.MAX_PRIORITY;

        // Show the searching card.
        if(!initialized){

            // The proxy is kept because showChooser passes it to the chooser panels' setupUI, and
            // okToContinue and setResult pass it to applyResult.
            customPanel=cCPP;

            // Build header that tells what we're looking for and where.
            buildSearchingHeader();

            // Both views live in one card container under fixed names, so showSearching and
            // showResults switch between them with showCard instead of rebuilding the content
            // panel.
            cardContainer.add(searchingCardName, searchingContainer);
            cardContainer.add(anyResultCardName, resultContainer);

            // The card container is the only child added to the content panel here, and it takes
            // all extra space in both directions.
            super.contentPanel.addComponent(cardContainer, 0, 0, 1, 1, 1, new Insets(0,0,0,0), GridBagConstraints.CENTER, 1.0, 1.0);

            // showSearching lays out the searching card the first time and disables Next before
            // the search begins.
            showSearching();

            // Short pause before starting the search.
            try{
            // Blocks the calling thread for 100 ms before the search starts; an interruption or
            // other exception is swallowed and the search still starts.
            Thread.sleep(100);
            }
            catch(Exception ex){
            }

            // searchThread starts out as the thread created with the field. If it is null, the
            // panel prints a message and returns false without marking itself initialized, so the
            // next setupUI call takes this branch again.
            if(searchThread==null){
                System.err.println("FindFileOrFolderPanel: searchThread was null: not showing...");
                return false;
            }

            // The halved priority is applied before start, because this first run uses the
            // field-created thread rather than one from startSearchThread.
            searchThread.setPriority(threadPriority);

            // Start it in the background.
            searchThread.start();
        }
        else{
            // Has been initialized: refresh the prompt texts.
            String prompt = (new MnemonicString(findAction.getAskPrompt())).toString();

            // Both labels are created lazily in buildFoundPanel and fillResults, so either may
            // still be null here; the text is rebuilt so a changed ask prompt shows up.
            if ( filesBeingAddedLabel != null ) {
                filesBeingAddedLabel.setLabelText(prompt + "\n" + ( (findAction.getFindType() == 0) ? getLocalizedString("FindFileOrFolderPanel.filesBeingAdded") : getLocalizedString("FindFileOrFolderPanel.foldersBeingAdded")));
            }

            if ( foundListedLabel != null ) {
                foundListedLabel.setLabelText(prompt + "\n" + ( (findAction.getFindType() == 0) ? getLocalizedString("FindFileOrFolderPanel.filesFoundListed") : getLocalizedString("FindFileOrFolderPanel.foldersFoundListed")));
            }

            // A chooser made by showChooser gets the new prompt and has its own setupUI rerun with
            // the current proxy.
            if(chooseFolder != null){
                chooseFolder.setPrompt( prompt );
                chooseFolderPanel.setupUI(cCPP);
            }

            if(chooseFile != null){
                chooseFile.setPrompt( prompt );
                chooseFilePanel.setupUI(cCPP);
            }

            // This applies only when no chooser is showing. With onMultiResult 0 and a finished
            // search, the entries in the live list are passed to showResults as user-selected
            // paths, so they reappear in the result list. If okToGoPrevious stopped a search,
            // pendingRestart starts a fresh one. Otherwise a finished search makes setupUI return
            // false, the same value returned above when the panel is not shown.
            if(!choosingMode){
                if(findAction.getOnMultiResult()==0 &&
                    searchCompleted && searchList!=null){
                showResults(null, searchList.getItems());
            } else if(pendingRestart){
                startSearchThread();
            } else if(searchCompleted && searchList!=null) {
                return false;
            }
            }
        }

        // Set only after a successful first pass, which is what sends later calls to the refresh
        // branch.
        initialized=true;

        return true;
    }

    /**
     * Disables the next button if no result or chooser is selected.
     */
    public void validateSelection(){
        // Only disables Next. With results shown and nothing selected in foundList, or while
        // searching with nothing selected in searchList, Next is turned off and focus moves to
        // that list; in every other case the button state is left as it is.
        if ((resultsShown && (foundList.getSelectedIndex() == -1)) || (searching && (searchList.getSelectedIndex() == -1)))
        {
            // Keep the next button disabled until a valid entry is selected.
            AAMgr.getInstance().setNextButtonEnabled(false);
            if(resultsShown)
                foundList.requestFocus();
            else
                searchList.requestFocus();
        }
    }


    /**
     * Fills searchPanel with a searching-for label and the filename pattern on a single row; only
     * the first setupUI pass calls it, so the row is added once. In right-to-left layouts the
     * pattern goes through orientText into an aligned label with alignment 4, and the whole panel
     * is flipped to RIGHT_TO_LEFT at the end.
     */
    private void buildSearchingHeader(){

    // Find type 0 selects the file wording; any other value selects the folder wording, the same
    // rule the other labels in this panel use.
    String searchText = findAction.getFindType() == 0 ? getLocalizedString("FindFileOrFolderPanel.searchingForFiles") : getLocalizedString("FindFileOrFolderPanel.searchingForFolders");
    // Create the labels.

    TextLabel searchLabel = ZeroGComponentFactory.createLabel((new MnemonicString(searchText)).toString());


    TextLabel activeLabel;
        if (bidi.getComponentOrientation().isLeftToRight()) {
            activeLabel = ZeroGComponentFactory.createLabel(findAction.getFilenamePattern());
        } else {
            activeLabel = ZeroGComponentFactory.createAlignedLabel(bidi.orientText(findAction.getFilenamePattern()), 4);
        }

    searchLabel.setFont(ZeroGFonts.labelFont);

    // Column 0 keeps the label at its natural size, while column 1, with weightx 1.0 and REMAINDER
    // width, takes the rest of the row for the pattern, indented 3 pixels.
    searchPanel.addComponent((Component)searchLabel,
    0,
    0,
    1,
    1,
    GridBagConstraints.NONE,
    new Insets(0,0,0,0),
    GridBagConstraints.WEST,
    0.0,
    0.0);

    searchPanel.addComponent((Component)activeLabel,
    1,
    0,
    GridBagConstraints.REMAINDER,
    1,
    GridBagConstraints.HORIZONTAL,
    new Insets(0,3,0,0),
    GridBagConstraints.WEST,
    1.0,
    0.0);

    if (!bidi.getComponentOrientation().isLeftToRight()) {
        searchPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    }
    }

    /**
     * Switches to the searching card and resets the mode flags so that only searching is true. It
     * also empties the live list through buildFoundPanel, so calling it discards the entries of
     * any earlier search.
     */
    public void showSearching(){

        buildFoundPanel();

        // The frame title is updated only while the content panel is visible; otherwise only the
        // action's stored title changes, which getTitleProxy returns.
        findAction.setTitle(IAResourceBundle.getValue("FindFileOrFolderPanel.searchTitle"));
        if(super.contentPanel.isVisible())
            AAMgr.getInstance().getAAFrame().setFrameTitle(findAction.getTitle());
        searchingContainer.invalidate();
        cardContainer.showCard(searchingCardName);

        searchCompleted=false;
        choosingMode=false;
        searching = true;
        resultsShown = false;
        // Next stays disabled during the search; of the methods here, only showChooser turns it
        // back on.
        AAMgr.getInstance().setNextButtonEnabled(false);
    }


    /**
     * Resets the live list, the add helper and the foundList selection on every call, then lays
     * out the searching card and its choose button once, guarded by buttonsCreated.
     */
    private void buildFoundPanel(){

        // Clear the list so to reflect new search.
        searchList.removeAllItems();

        // Reset Helper.
        addToListHelper.reset();

        // Clear any previous selection
        if (foundList != null) {
            foundList.setSelectedIndex(-1);
        }

        if (!buttonsCreated) {
            buttonsCreated = true;
            /*
             * Some labels carry a '&' mnemonic marker, so they
             * go through MnemonicString.
             */

            MnemonicString chooseManually = new MnemonicString(buttonLabels[0]);
            ActionButton chooseButton;

            // MnemonicString handles the '&' marker in the label text, and its mnemonic character
            // is then set on the button.
            chooseButton = ZeroGComponentFactory.createButton(chooseManually.toString(), buttonLabels);
            chooseButton.setMnemonic(chooseManually.getMnemonicChar());

            // The buttons list now holds just this choose button; addButtons hands it to callers
            // until showChooser or fillResults replaces it.
            buttons.clear();
            buttons.add(chooseButton);
            // The button and list listeners are attached once here and receive this panel so they
            // can call back into it.
            chooseButton.addActionListener(new FindFileOrFolderPanelSearchingChooseListener(this));

            searchList.addItemListener(new FindFileOrFolderPanelSearchListListener(this));

            TextLabel searchLabel = ZeroGComponentFactory.createLabel(getLocalizedString("FindFileOrFolderPanel.lookingIn"));

            searchLabel.setFont(ZeroGFonts.labelFont);

            // onMultiResult 0 selects the layout in which the list stays enabled while the search
            // runs. Any other value disables the list, paints it white with disabled text and
            // shows the wait cursor until showChooser, showResults or a navigation check restores
            // the default cursor.
            boolean containsPathsVar = (findAction.getOnMultiResult() == 0);
            boolean allowsUserOverride = findAction.getAllowsUserOverride();

            if(!containsPathsVar) {

                searchList.setEnabled(false);
                searchList.setBackground(Color.white);
                searchList.setForeground(ZeroGColors.getDisabledForeground());
                ((Component)super.contentPanel).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            }

            // The prompt and the being-added wording share one multi-line label; the right-to-left
            // variant passes 2 as an extra constructor argument.
            String findMsg = (new MnemonicString(findAction.getAskPrompt())).toString();

            if (bidi.getComponentOrientation().isLeftToRight()) {
                filesBeingAddedLabel = new ZeroGMultiLineLabel(findMsg + "\n" + ( (findAction.getFindType() == 0) ? getLocalizedString("FindFileOrFolderPanel.filesBeingAdded") : getLocalizedString("FindFileOrFolderPanel.foldersBeingAdded")));
            } else {
                filesBeingAddedLabel = new ZeroGMultiLineLabel(findMsg + "\n" + ( (findAction.getFindType() == 0) ? getLocalizedString("FindFileOrFolderPanel.filesBeingAdded") : getLocalizedString("FindFileOrFolderPanel.foldersBeingAdded")), 2);
            }

	        filesBeingAddedLabel.setTextAlignment(1);
	        filesBeingAddedLabel.setFont(ZeroGFonts.labelFont);

            // With onMultiResult 0 the rows are: 0 prompt label, 1 list, 2 searchPanel, 3
            // looking-in label and path, 4 button. Otherwise they are: 0 searchPanel, 1 looking-in
            // label and path, 2 list, 3 button, and the prompt label is never added.
            int row = 0;
            if (containsPathsVar){
                searchingContainer.addComponent(filesBeingAddedLabel,
                0,
                row,
                GridBagConstraints.REMAINDER,
                1,
                GridBagConstraints.HORIZONTAL,
                new Insets(0,0,0,0),
                GridBagConstraints.WEST,
                1.0,
                0.0);
            } else {
                searchingContainer.addComponent(searchPanel,
                 0,
                 row,
                 GridBagConstraints.REMAINDER,
                 1,
                 GridBagConstraints.HORIZONTAL,
                 new Insets(0,0,0,0),
                 GridBagConstraints.WEST,
                 1.0,
                 0.0);
                row++;

                searchingContainer.addComponent((Component)searchLabel,
                 0,
                 row,
                 1,
                 1,
                 GridBagConstraints.NONE,
                 new Insets(0,0,0,0),
                 GridBagConstraints.WEST,
                 0.0,
                 0.0);

                searchingContainer.addComponent((Component)pathLabel,
                 1,
                 row,
                 GridBagConstraints.REMAINDER,
                 1,
                 GridBagConstraints.HORIZONTAL,
                 new Insets(0,3,0,0),
                 GridBagConstraints.WEST,
                 1.0,
                 0.0);
            }
            row++;

            // The list is the only row with both weights 1.0 and BOTH fill, so it absorbs all
            // spare space in the card.
            bidi.applyComponentOrientation((Component)searchList);
            searchingContainer.addComponent((Component)searchList,
             0,
             row,
             GridBagConstraints.REMAINDER,
             1,
             GridBagConstraints.BOTH,
             new Insets(0,0,0,0),
             GridBagConstraints.WEST,
             1.0,
             1.0);

            if(containsPathsVar){
                row++;

                searchingContainer.addComponent(searchPanel,
                 0,
                 row,
                 GridBagConstraints.REMAINDER,
                 1,
                 GridBagConstraints.HORIZONTAL,
                 new Insets(0,0,0,0),
                 GridBagConstraints.WEST,
                 1.0,
                 0.0);
                row++;

                searchingContainer.addComponent((Component)searchLabel,
                 0,
                 row,
                 1,
                 1,
                 GridBagConstraints.NONE,
                 new Insets(0,0,0,0),
                 GridBagConstraints.WEST,
                 0.0,
                 0.0);

                searchingContainer.addComponent((Component)pathLabel,
                 1,
                 row,
                 GridBagConstraints.REMAINDER,
                 1,
                 GridBagConstraints.HORIZONTAL,
                 new Insets(0,3,0,0),
                 GridBagConstraints.WEST,
                 1.0,
                 0.0);
            }
            row++;

            // With user override, the choose button sits alone on the last row, anchored east for
            // left-to-right and west otherwise. Without override a FillerComponent takes that row,
            // so the button is created but not shown.
            if(allowsUserOverride){
                if (bidi.getComponentOrientation().isLeftToRight()) { 
                    searchingContainer.addComponent((Component)chooseButton,
                                          0,
                                       row,
                                       GridBagConstraints.REMAINDER,
                                       GridBagConstraints.REMAINDER,
                                GridBagConstraints.NONE,
                                new Insets(5,0,0,0),
                                GridBagConstraints.EAST,
                                      1.0,
                                       0.0);
                } else {
                    searchingContainer.addComponent((Component)chooseButton,
                                         0,
                                         row,
                                         GridBagConstraints.REMAINDER,
                                         GridBagConstraints.REMAINDER,
                                         GridBagConstraints.NONE,
                                         new Insets(5,0,0,0),
                                         GridBagConstraints.WEST,
                                         1.0,
                                         0.0);
                }
            } else {
                searchingContainer.addComponent(new FillerComponent(),
                                     0,
                                     row,
                                     GridBagConstraints.REMAINDER,
                                     GridBagConstraints.REMAINDER,
                                     GridBagConstraints.NONE,
                                     new Insets(0,0,0,0),
                                     GridBagConstraints.WEST,
                                     1.0,
                                     0.0);

            }
            // Flipping the whole container after every component is added applies right-to-left
            // order to all rows at once.
            if (!bidi.getComponentOrientation().isLeftToRight()) {
                searchingContainer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            }
        } // if buttonsCreated
    }

    /**
     * On platform type 2, each result goes through the helper and invokeLater, so the list is
     * changed on the event dispatch thread. Each queued run adds one item, so results appear in
     * arrival order. Other platforms add straight from the calling thread, and only the queued
     * path normalizes text for right-to-left layouts.
     */
    public void addSearchResult(String result){
        if (ZeroGPlatform.getPlatformType()==2){
            try {
                if (bidi.getComponentOrientation().isLeftToRight()) {
                    addToListHelper.add(FileUtil.getDisplayPath(new File(result)));
                } else {
                    addToListHelper.add(bidi.normalizeExpression(FileUtil.getDisplayPath(new File(result))));
                }
                // Add to the list on the event dispatch thread
                SwingUtilities.invokeLater(addToListHelper);
            }
            catch (Exception e){
                // Fall back to adding directly.
                e.printStackTrace();
                // If queueing throws, the item is added directly so it still reaches the list.
                searchList.addItem(FileUtil.getDisplayPath(new File(result)));
            }
        } else {
            searchList.addItem(FileUtil.getDisplayPath(new File(result)));
        }
    }

    /**
     * Paths longer than MAX_LENGTH (45) are shortened by cutting a centred run and putting '...'
     * in its place. For a 61-character path, diff = (61-45+4)/2 = 10, so the first 30-10 = 20
     * characters and everything from index 40 are kept, giving 20 + 3 + 21 = 44 characters; a
     * 46-character path gives diff 2 and 21 + 3 + 21 = 45. A null path throws at length().
     */
    public void setPathLabel(String path){
        if(path.length()>MAX_LENGTH){
            int pathLength=path.length();
            int diff = (pathLength-MAX_LENGTH+4)/2;
            path = path.substring(0,(pathLength/2)-diff) + "..." + path.substring((pathLength/2)+diff);
        }
        pathLabel.setText(path);
    }


    /**
     * Replaces the current view with a fresh file or folder chooser. It stops the search, builds a
     * new ChooseFile or ChooseFolder on each call, drops the previous chooser card of that kind,
     * enables Next and sets choosingMode, so okToContinue reads the chooser.
     */
    public void showChooser(){

        ((Component)super.contentPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        findAction.setSearchActive(false);
        findAction.setTitle( (new MnemonicString(IAResourceBundle.getValue("ChooseFile.chooseStr"))).toString());
        if(super.contentPanel.isVisible())
            AAMgr.getInstance().getAAFrame().setFrameTitle(findAction.getTitle());
        // pathTail is used only for the file chooser's default path; the folder chooser builds its
        // default from the search path.
        String pathTail = findAction.getPathTail();

        // Strip surrounding quotes, ie "$UD" ==> $UD
        if(pathTail.startsWith("\"") && pathTail.endsWith("\""))
            pathTail = pathTail.substring(1,pathTail.length()-1);

        // The extra chooser text is the searching wording, a space and the pattern, then a newline
        // and the make-selection wording.
        String findText = findAction.getFindType() == 0 ? getLocalizedString("FindFileOrFolderPanel.searchingForFiles") : getLocalizedString("FindFileOrFolderPanel.searchingForFolders");
        String typeAndPattern = findText + " " + findAction.getFilenamePattern();
        typeAndPattern += "\n" + getLocalizedString("FindFileOrFolderPanel.makeSelection");

        // The Next button is fetched so its accessible name can combine the chooser's title, its
        // accessible description and the button label.
        ActionButton applyTo = AAMgr.getNavigationControls().getNextButton();

        if(findAction.getFindType() == 0){
            // Start folders that are all-volumes, path-string or class-path-string folders, or
            // that resolve to an empty path, are replaced by magic folder 157 before the default
            // path is built.
            MagicFolder startFolder = MagicFolder.get(findAction.getMagicFolderId());
            if (startFolder instanceof AllVolumesMF
             || startFolder instanceof PathStringMF
             || startFolder instanceof ClassPathStringMF
             || startFolder.getPath().equals("")
             ) {
                startFolder = MagicFolder.get(157);
            }

            // The old chooser card is removed before the new one is added under the same name, so
            // showCard shows the new panel; the folder branch uses this same card name.
            if (chooseFilePanel != null) cardContainer.remove((Component) chooseFilePanel.getPanel());
            chooseFile = new ChooseFile();
            chooseFile.setInstaller(findAction.getInstaller());
            chooseFilePanel = new ChooseFileInstallPanel(chooseFile);
            currentCardName = "ChooseFilePanel";
            cardContainer.add((Component)chooseFilePanel.getPanel(), currentCardName);

            chooseFile.setDefaultPath(startFolder.getPath() + File.separator + pathTail + File.separator + findAction.getFilenamePattern());
            chooseFile.setPrompt(findAction.getAskPrompt());
            chooseFile.setAdditionalText(typeAndPattern);

            // The chooser is set up with the proxy saved on the first setupUI pass, so this step
            // depends on setupUI having run first.
            chooseFilePanel.setupUI(customPanel);
            chooseFilePanel.getPanel().invalidate();

            // Added to enable Accessibility
            String applyBtnTitle = chooseFilePanel.getTitleProxy() + " " +
                                   chooseFilePanel.getAccessibleDescriptionProxy() +
                                   " " +
                                   applyTo.getLabel();

            applyTo.getAccessibleContext().setAccessibleName(applyBtnTitle);

            chooseFilePanel.getPanel().setBackground(findAction.getInstaller().getInstallFrameConfigurator().getBackgroundColor());
            // The panel's buttons list is swapped for the chooser's own, so addButtons now hands
            // out the chooser's buttons.
            buttons.clear();
            chooseFilePanel.addButtons(buttons);

            cardContainer.showCard(currentCardName);
            chooseFilePanel.validateSelection();

        } else if(findAction.getFindType() == 1){
            if (chooseFolderPanel != null) cardContainer.remove((Component) chooseFolderPanel.getPanel());
            chooseFolder = new ChooseFolder();
            chooseFolder.setInstaller(findAction.getInstaller());
            chooseFolderPanel = new ChooseFolderInstallPanel(chooseFolder);
            currentCardName = "ChooseFilePanel";
            cardContainer.add((Component)chooseFolderPanel.getPanel(), currentCardName);

            // The folder chooser's default is the unsubstituted search path joined with the
            // pattern; neither pathTail nor the magic folder is used here.
            chooseFolder.setDefaultFolder(findAction.getSearchPath() + File.separator + findAction.getFilenamePattern());
            chooseFolder.setPrompt(findAction.getAskPrompt());
            chooseFolder.setAdditionalText(typeAndPattern);

            chooseFolderPanel.setupUI(customPanel);
            chooseFolderPanel.getPanel().invalidate();

            // Added to enable Accessibility
            String applyBtnTitle = chooseFolderPanel.getTitleProxy() + " " +
                                   chooseFolderPanel.getAccessibleDescriptionProxy() +
                                   " " +
                                   applyTo.getLabel();

            applyTo.getAccessibleContext().setAccessibleName(applyBtnTitle);

            chooseFolderPanel.getPanel().setBackground(findAction.getInstaller().getInstallFrameConfigurator().getBackgroundColor());
            buttons.clear();
            chooseFolderPanel.addButtons(buttons);

            cardContainer.showCard(currentCardName);
            chooseFolderPanel.validateSelection();
        }

        // These flags are set even when the find type is neither 0 nor 1 and no chooser was built;
        // okToContinue then falls through to the list selection.
        choosingMode = true;
        searching = false;
        resultsShown = false;
        // This is the one place in the panel that enables Next.
        AAMgr.getInstance().setNextButtonEnabled(true);
    }

    /**
     * Shows the result card, listing foundFiles followed by userSelectedPaths; either argument may
     * be null. lastResult, saved by okToGoPrevious or okToContinue, is reselected so that
     * returning to the panel keeps the earlier pick. Next is left as it was.
     */
    public void showResults(Enumeration foundFiles, Object[] userSelectedPaths){

        ((Component)super.contentPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        fillResults(foundFiles, userSelectedPaths);

        findAction.setTitle((new MnemonicString(IAResourceBundle.getValue("ChooseFile.chooseStr"))).toString());

        if (super.contentPanel.isVisible())
            AAMgr.getInstance().getAAFrame().setFrameTitle(findAction.getTitle());

        if(lastResult!=null && foundList != null)
            foundList.selectItem(lastResult);

        resultContainer.invalidate();
        cardContainer.showCard(anyResultCardName);

        choosingMode=false;
        searching = false;
        resultsShown = true;
    }

    /**
     * Refills foundList from scratch on every call, and lays out the result card only once,
     * guarded by resultButtonsCreated.
     */
    private void fillResults(Enumeration foundFiles, Object[] userSelectedPaths) {

        String result = null;

        foundList.removeAllItems();

        // Stick the found files at the beginning of the list
        while (foundFiles != null && foundFiles.hasMoreElements()) {
            // Entries from the enumeration are cast to String, so any other element type throws
            // ClassCastException.
            result = ((String)foundFiles.nextElement());

            if (bidi.getComponentOrientation().isLeftToRight()) {
                foundList.addItem(FileUtil.getDisplayPath(new File(result)));
            } else {
                foundList.addItem(bidi.normalizeExpression(FileUtil.getDisplayPath(new File(result))));
            }
        }

        bidi.applyComponentOrientation((Component)foundList);

        // User-selected paths are appended after the found ones and, unlike them, are not passed
        // through normalizeExpression.
        for(int i = 0;  userSelectedPaths != null && i < userSelectedPaths.length; i++){
            result = (String)userSelectedPaths[i];
            foundList.addItem(FileUtil.getDisplayPath(new File(result)));
        }

        if(!resultButtonsCreated){
            resultButtonsCreated = true;
            /*
             * Some labels carry a '&' mnemonic marker, so they
             * go through MnemonicString.
             */

            MnemonicString chooseManually = new MnemonicString(buttonLabels[0]);
            // The repeat button's label comes from buttonLabels[1]; both buttons get their
            // mnemonic characters from their MnemonicString once the listeners are attached.
            ActionButton                 chooseButton = ZeroGComponentFactory.createButton(chooseManually.toString(), buttonLabels);
            chooseButton.addActionListener(new FindFileOrFolderPanelFoundChooseListener(this));

            MnemonicString chooseAgain = new MnemonicString(buttonLabels[1]);
            ActionButton                repeatButton = ZeroGComponentFactory.createButton(chooseAgain.toString(), buttonLabels);

            // On this first build the buttons list becomes choose then repeat; later calls leave
            // it untouched.
            buttons.clear();
            buttons.add(chooseButton);
            buttons.add(repeatButton);

            repeatButton.addActionListener(new FindFileOrFolderPanelSearchAgainListener(this));

            chooseButton.setMnemonic( chooseManually.getMnemonicChar() );
            repeatButton.setMnemonic( chooseAgain.getMnemonicChar() );

            foundList.addItemListener(new FindFileOrFolderPanelFoundListListener(this));

            TextLabel foundLabel = ZeroGComponentFactory.createLabel(getLocalizedString("FindFileOrFolderPanel.foundIn"));

            if (bidi.getComponentOrientation().isLeftToRight()) {
                // The found-in path is the cached search path with variables substituted once, at
                // first build; later searches do not update this label.
                foundPathLabel = ZeroGComponentFactory.createLabel(variableFacade.substitute(searchPath));
                foundListedLabel = new ZeroGMultiLineLabel((new MnemonicString(findAction.getAskPrompt())).toString() + "\n" + ( (findAction.getFindType() == 0) ? getLocalizedString("FindFileOrFolderPanel.filesFoundListed") : getLocalizedString("FindFileOrFolderPanel.foldersFoundListed")));
            } else  {
                foundPathLabel = ZeroGComponentFactory.createAlignedLabel(bidi.normalizeExpression(variableFacade.substitute(searchPath)), 4);
                foundListedLabel = new ZeroGMultiLineLabel((new MnemonicString(findAction.getAskPrompt())).toString() + "\n" + ( (findAction.getFindType() == 0) ? getLocalizedString("FindFileOrFolderPanel.filesFoundListed") : getLocalizedString("FindFileOrFolderPanel.foldersFoundListed")), 2);
            }

            foundListedLabel.setTextAlignment(1);
            foundListedLabel.setFont(ZeroGFonts.labelFont);

            foundLabel.setFont(ZeroGFonts.labelFont);

            buildFoundHeader();

            boolean allowsUserOverride = findAction.getAllowsUserOverride();

            // Result card rows: 0 prompt with the found wording, 1 foundList (the only row that
            // grows), 2 header from buildFoundHeader, 3 found-in label and path, 4 button panel.
            int row = 0;
            resultContainer.addComponent(foundListedLabel,
             0,
             row,
             GridBagConstraints.REMAINDER,
             1,
             GridBagConstraints.HORIZONTAL,
             new Insets(0,0,0,0),
             GridBagConstraints.WEST,
             1.0,
             0.0);
            row++;

            bidi.applyComponentOrientation((Component)foundList);

            resultContainer.addComponent((Component)foundList,
                              0,
                              row,
                              GridBagConstraints.REMAINDER,
                              1,
                              GridBagConstraints.BOTH,
                              new Insets(0,0,0,0),
                              GridBagConstraints.WEST,
                              1.0,
                              1.0);
            row++;

            resultContainer.addComponent(foundListContainer,
                                0,
                                row,
                                GridBagConstraints.REMAINDER,
                                1,
                                GridBagConstraints.HORIZONTAL,
                                new Insets(0,0,0,0),
                                GridBagConstraints.WEST,
                                1.0,
                                0.0);
            row++;

            resultContainer.addComponent((Component)foundLabel,
                                0,
                                row,
                                1,
                                1,
                                GridBagConstraints.NONE,
                                new Insets(0,0,0,0),
                                GridBagConstraints.WEST,
                                0.0,
                                0.0);
            resultContainer.addComponent((Component)foundPathLabel,
                                1,
                                row,
                                GridBagConstraints.REMAINDER,
                                1,
                                GridBagConstraints.HORIZONTAL,
                                new Insets(0,3,0,0),
                                GridBagConstraints.WEST,
                                0.0,
                                0.0);
            row++;

            ZGGridBagContainer buttonPanel = new ZGGridBagContainer();

            // With override, both buttons share a sub-panel: repeat at the west edge and choose
            // pushed east in left-to-right, swapped in right-to-left. Without override only the
            // repeat button is placed, so the choose button is created but not shown.
            if(allowsUserOverride){
                if (bidi.getComponentOrientation().isLeftToRight()) {
                    buttonPanel.addComponent((Component)repeatButton,
                                  0,
                                  0,
                                  1,
                                  GridBagConstraints.REMAINDER,
                                  GridBagConstraints.NONE,
                                  new Insets(0,0,0,0),
                                  GridBagConstraints.WEST,
                                  0.0,
                                  0.0);

                    buttonPanel.addComponent((Component)chooseButton,
                                1,
                                0,
                                GridBagConstraints.REMAINDER,
                                GridBagConstraints.REMAINDER,
                                GridBagConstraints.NONE,
                                new Insets(0,0,0,0),
                                GridBagConstraints.EAST,
                                1.0,
                                0.0);
                } else {

                    buttonPanel.addComponent((Component)chooseButton,
                                  0,
                                  0,
                                  1,
                                  GridBagConstraints.REMAINDER,
                                  GridBagConstraints.NONE,
                                  new Insets(0,0,0,0),
                                  GridBagConstraints.WEST,
                                  0.0,
                                  0.0);

                    buttonPanel.addComponent((Component)repeatButton,
                                1,
                                0,
                                GridBagConstraints.REMAINDER,
                                GridBagConstraints.REMAINDER,
                                GridBagConstraints.NONE,
                                new Insets(0,0,0,0),
                                GridBagConstraints.EAST,
                                1.0,
                                0.0);
                }
            } else {
                if (bidi.getComponentOrientation().isLeftToRight()) {
                    buttonPanel.addComponent((Component)repeatButton,
                                  0,
                                  0,
                                  GridBagConstraints.REMAINDER,
                                  GridBagConstraints.REMAINDER,
                                  GridBagConstraints.NONE,
                                  new Insets(0,0,0,0),
                                  GridBagConstraints.EAST,
                                  1.0,
                                  0.0);
                } else {
                    buttonPanel.addComponent((Component)repeatButton,
                                  0,
                                  0,
                                  GridBagConstraints.REMAINDER,
                                  GridBagConstraints.REMAINDER,
                                  GridBagConstraints.NONE,
                                  new Insets(0,0,0,0),
                                  GridBagConstraints.WEST,
                                  1.0,
                                  0.0);
                }
            }

            resultContainer.addComponent(buttonPanel,
                                0,
                                row,
                                GridBagConstraints.REMAINDER,
                                GridBagConstraints.REMAINDER,
                                GridBagConstraints.HORIZONTAL,
                                new Insets(5,0,0,0),
                                GridBagConstraints.WEST,
                                1.0,
                                0.0);

            if (!bidi.getComponentOrientation().isLeftToRight()) {
                resultContainer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            }
        } // if !resultButtonsCreated
    }

    /**
     * Restarts the search on a fresh Thread, since a Thread can be started only once and the first
     * setupUI used up the field-created one. Clearing pendingRestart first keeps setupUI from
     * starting a second search, and clearing lastResult stops an old pick from being reselected.
     */
    private void startSearchThread(){
        pendingRestart = false;

        searchThread = new Thread(){
            public void run(){
                try{
                    findAction.installSelf();
                }
                catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        };

        if(searchThread!=null){
            lastResult = null;
            // showSearching empties the live list and switches cards before the action is marked
            // active and the thread starts.
            showSearching();
            findAction.setSearchActive(true);
            searchThread.setPriority(threadPriority);
            searchThread.start();
        }
        else{
            Thread.dumpStack();
        }
    }

    /**
     * Builds the found row of foundListContainer from the found wording and the filename pattern,
     * with the same right-to-left handling as buildSearchingHeader. It runs only inside the
     * one-time result layout, so the row is added once.
     */
    private void buildFoundHeader(){

        String foundText = findAction.getFindType() == 0 ? getLocalizedString("FindFileOrFolderPanel.foundFiles") : getLocalizedString("FindFileOrFolderPanel.foundFolders");

        // Create the labels.

        TextLabel foundLabel = ZeroGComponentFactory.createLabel(foundText);

        TextLabel activeLabel;
        if (bidi.getComponentOrientation().isLeftToRight()) {
            activeLabel = ZeroGComponentFactory.createLabel(findAction.getFilenamePattern());
        } else {
            activeLabel = ZeroGComponentFactory.createAlignedLabel(bidi.orientText(findAction.getFilenamePattern()), 4);
        }

        foundLabel.setFont(ZeroGFonts.labelFont);

        foundListContainer.addComponent((Component)foundLabel,
        0,
        0,
        1,
        1,
        GridBagConstraints.NONE,
        new Insets(0,0,0,0),
        GridBagConstraints.WEST,
        0.0,
        0.0);
        foundListContainer.addComponent((Component)activeLabel,
        1,
        0,
        GridBagConstraints.REMAINDER,
        1,
        GridBagConstraints.HORIZONTAL,
        new Insets(0,3,0,0),
        GridBagConstraints.WEST,
        1.0,
        0.0);

        if (!bidi.getComponentOrientation().isLeftToRight()) {
            foundListContainer.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        }
    }

    /**
     * Before moving back, a non-blank current selection is saved in lastResult when results are
     * shown or onMultiResult is 0, so showResults can reselect it. Otherwise a running search is
     * stopped, and pendingRestart makes the next setupUI start it again. Navigation is never
     * blocked.
     */
    public boolean okToGoPrevious(){

        if(resultsShown || findAction.getOnMultiResult()==0){
            String lastSelected = getSelectedPath();

            if(!(lastSelected==null || lastSelected.trim().equals("")))
                lastResult = lastSelected;

        }
        else if(searching){
            findAction.setSearchActive(false);
            pendingRestart = true;
        }

        ((Component)super.contentPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        return true;
    }


    /**
     * Stops the search first, whatever the mode. In chooser mode the chooser panel validates the
     * pick and the result goes through setResult; otherwise the list path from getSelectedPath
     * goes straight to applyResult, so returnType is applied only to chooser picks.
     */
    public boolean okToContinue(){

        findAction.setSearchActive(false);

        if(choosingMode){
            if(findAction.getFindType()==0){
                if(chooseFilePanel.okToContinue()){
                    // The file result is the substituted parent folder followed by the substituted
                    // selection, joined as they are with no separator added here.
                    setResult(new StringBuffer().append(variableFacade.substitute(chooseFile.getParentFolder())).
                    append(variableFacade.substitute(chooseFile.getSelection())).toString());
                    ((Component)super.contentPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return true;
                }
                return false;
            } else if(findAction.getFindType()==1){
                if(chooseFolderPanel.okToContinue()){
                    setResult(variableFacade.substitute(chooseFolder.getChosenFolder()));
                    ((Component)super.contentPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return true;
                }
                return false;
            }
        }

        String selectedFile = getSelectedPath();

        // An empty selection is refused unless onZeroResult is 1; the chooser replaces the list,
        // and false keeps the installer on this panel.
        if(selectedFile.length() < 1 && ! (findAction.getOnZeroResult() == 1) ){
            System.err.println("FindFileOrFolder: okToContinue() trying to end with an empty result!");
            showChooser();
            return false;
        }

        // Recording lastResult and searchCompleted lets a later setupUI either redisplay the
        // results or return false.
        lastResult = selectedFile;

        searchCompleted = true;

        findAction.applyResult(customPanel, selectedFile);
        ((Component)super.contentPanel).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        return true;
    }

    /**
     * With returnType 1, the value is replaced by its parent directory when one exists; for
     * example, /opt/app/bin/tool becomes /opt/app/bin, while a bare name such as tool has no
     * parent and is kept as it is.
     */
    private void setResult(String value){

        if(findAction.getReturnType() == 1){
            String parentPath = (new File(value)).getParent();
            if(!(parentPath==null || parentPath.equals("")))
                value = parentPath;
        }

        findAction.applyResult(customPanel, value);
    }


    /**
     * Picks a path in this order: a non-empty searchList selection while searching, then a
     * non-empty foundList selection, then the action's stored result value if non-empty. Failing
     * all three, it returns the last list text read or an empty string. For example, with
     * searching false, /a selected in searchList, nothing selected in foundList and an empty
     * result value, /a comes back from the last line.
     */
    public String getSelectedPath(){

        String selectedFile = null;

        if(searchList.getSelectedItem() != null) {
            selectedFile = searchList.getSelectedItem().toString();
            if(searching && selectedFile.length() > 0)
                return selectedFile;
        }

        if(foundList.getSelectedItem() != null) {
            selectedFile = foundList.getSelectedItem().toString();
            if(selectedFile.length() > 0)
                return selectedFile;
        }

        if(findAction.getResultValue().length() > 0)
            return findAction.getResultValue();

        return selectedFile == null ? "" : selectedFile;
    }


    /**
     * The title follows the current view, since showSearching, showChooser and showResults each
     * set it on the action.
     */
    public String getTitleProxy() {
	    return findAction.getTitle();
    }

    /**
     * Copies the references in the current buttons list into the caller's list, so the caller gets
     * whichever view's buttons were installed last.
     */
    public void addButtons(List l){
        for (Object button : buttons)
            l.add(button);
    }

    /**
     * Same object as the action given to the constructor, held with its concrete type.
     */
    public FindFileOrFolder findAction = null;

    /**
     * A single static VariableFacade instance resolves variables in result paths and in the
     * found-in label.
     */
    private static VariableFacade variableFacade = VariableFacade.getInstance();

    // Labels describing the searching and result lists.
    public ZeroGMultiLineLabel filesBeingAddedLabel;
    public ZeroGMultiLineLabel foundListedLabel;

    private Component emptyComponent = new FillerComponent();
    private CustomCodePanelProxy customPanel = null;
    /**
     * searchPanel holds the searching-for row and sits inside searchingContainer, which is the
     * searching card.
     */
    private ZGGridBagContainer searchPanel = new ZGGridBagContainer();
    private ZGGridBagContainer searchingContainer = new ZGGridBagContainer();
    /**
     * Card names must match between cardContainer.add in setupUI and the showCard calls in the
     * show methods.
     */
    private String searchingCardName = "searchingCard";

    // Container for displaying found files.
    private ZGGridBagContainer resultContainer = new ZGGridBagContainer();
    /**
     * foundListContainer holds the found header row and sits inside resultContainer, which is the
     * result card.
     */
    private ZGGridBagContainer foundListContainer = new ZGGridBagContainer();
    private String anyResultCardName = "anyResultCard";

    // Panels used for selecting the file/folder from a file/folder chooser.
    private ChooseFile chooseFile=null;
    private ChooseFileInstallPanel chooseFilePanel=null;
    private ChooseFolder chooseFolder=null;
    private ChooseFolderInstallPanel chooseFolderPanel=null;


    // Name of the chooser card
    private String currentCardName = "";

    /**
     * Maximum character length of the path label; see setPathLabel.
     */
    private final int MAX_LENGTH = 45;
    private String searchPath;
    private String filenamePattern;
    private TextLabel foundPathLabel;

    private boolean initialized=false;
    private boolean ready=false;
    /**
     * okToContinue sets searchCompleted, and showSearching clears it.
     */
    private boolean searchCompleted=false;
    /**
     * okToGoPrevious sets pendingRestart when it stops a running search, and startSearchThread
     * clears it.
     */
    private boolean pendingRestart=false;
    /**
     * showSearching, showChooser and showResults set choosingMode, searching and resultsShown
     * together, so at most one of them is true.
     */
    private boolean choosingMode=false;
    private boolean searching = false;
    private boolean resultsShown = false;
    /**
     * Path to reselect in foundList when results are shown again; startSearchThread clears it.
     */
    private String lastResult=null;
    /**
     * Computed in setupUI before any thread starts, and reused by startSearchThread.
     */
    private int threadPriority;

    private BidiUtil bidi;

    public List buttons = new ArrayList();


    // Thread used for running the search.
    private Thread searchThread = new Thread(){
        public void run(){
            try{
                // The action's installSelf runs on this thread; any exception is printed and the
                // thread ends. Only the first setupUI pass uses this thread.
                findAction.installSelf();
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
    };

    /**
     * Label for the path being searched; its text changes only through setPathLabel.
     */
    private final TextLabel pathLabel = ZeroGComponentFactory.createLabel("");

    // List for displaying current search results.
    public ListComponent foundList = ZeroGComponentFactory.createList();

    // List showing the files found while the search runs.
    public ListComponent searchList = ZeroGComponentFactory.createList();

    // Helper that adds search results to searchList on the event thread
    public AddToListHelper addToListHelper = new AddToListHelper(searchList);

    public String pendingText = "";


    /**
     * Holds the searching card, the result card and the chooser cards added by showChooser.
     */
    public CardContainer cardContainer = new CardContainer();

    /**
     * Set by buildFoundPanel so the searching card is laid out once.
     */
    public boolean buttonsCreated = false;

    /**
     * Index 0 is the choose-manually label and index 1 the repeat-search label. For an English
     * external locale, index 1 is a literal with '&' before R, which MnemonicString reads as the
     * mnemonic marker.
     */
    private static final String[] buttonLabels = 
        { IAResourceBundle.getValue("FindFileOrFolderPanel.illChoose"),
          Locale.ENGLISH.equals(ExternalPropertyLoader.getLocale())
            ? "&Repeat Search"
            : IAResourceBundle.getValue("ChooseJavaVMActionPanel.searchStr")
        };


    /**
     * Set by fillResults so the result card is laid out once.
     */
    private boolean resultButtonsCreated = false;

    /*
     * Simple class to help use invokeLater for adding to searchList
     */

    private class AddToListHelper implements Runnable {
        /**
         * The helper is bound to a single list for its whole life, and reset starts it with an
         * empty queue.
         */
        public AddToListHelper(ListComponent l) {
            list = l;
            reset();
        }

        public void add(String item) {
            items.addElement(item); // Copy the reference
        }

        public void reset() {
            items = new Vector(); // Clear Element list
            index = 0;          // Clear item index
        }

        /**
         * Each run adds at most one item and advances index, so one invokeLater per add keeps
         * items in order; a run with nothing left to add does nothing.
         */
        public void run() {
            if (index < items.size())
                list.addItem(items.elementAt(index++));
        }

        public ListComponent  list;
        public Vector items;
        public int    index;

    }

    /**
     * Convenience method to allow other objects to restart the search.
     */
    public static void restartSearch( FindFileOrFolderPanel panel ) {
        // Lets any caller holding a panel reference start a new search through the private
        // startSearchThread.
        panel.startSearchThread();
    }

}
