// Stand-ins: classes of the larger program that ActionOptimizer's fixed list loads by name. This
// part of the program holds none of them and calls none; each is an empty class, so that the list
// loads and a build keeps what it names (README, Layout).
package com.zerog.ia.installer.actions;

class ASCIIFileManipulatorBeanInfo {
}

class ASCIIFileManipulatorZip {
}

class ASCIIFileManipulatorZipBeanInfo {
}

class AllOrFeaturesActionConsole {
}

class AllOrFeaturesActionConsoleBeanInfo {
}

class AntRunner {
}

class AntRunnerBeanInfo {
}

class BOMAction {
}

class BOMActionBeanInfo {
}

class BundlesSignedJars {
}

class ChooseInstallSetAction {
}

class ChooseInstallSetActionBeanInfo {
}

class CommentBeanInfo {
}

class CopyFileAction {
}

class CopyFileActionBeanInfo {
}

class CopyFolderAction {
}

class CopyFolderActionBeanInfo {
}

class CreateDialog {
}

class CreateDialogBeanInfo {
}

class CustomActionBase {
}

class CustomActionPost {
}

class CustomizeBundles {
}

class CustomizeBundlesBeanInfo {
}

class DeleteFileAction {
}

class DeleteFileActionBeanInfo {
}

class DeleteFolderAction {
}

class DeleteFolderActionBeanInfo {
}

class DisplayScrollingMessage {
}

class DisplayScrollingMessageBeanInfo {
}

class DumpDebugInfo {
}

class DumpDebugInfoBeanInfo {
}

class EditEnvironment {
}

class EditEnvironmentBeanInfo {
}

class EvaluateDependenciesAction {
}

class EvaluateDependenciesActionBeanInfo {
}

class ExecFile {
}

class ExecFileBeanInfo {
}

class ExecuteScript {
}

class ExecuteScriptBeanInfo {
}

class ExecuteUninstallCategoryRAIR {
}

class ExecuteUninstallCategoryRAIRBeanInfo {
}

class ExecuteUninstallCategoryRPMEntries {
}

class ExecuteUninstallCategoryRPMEntriesBeanInfo {
}

class ExecuteUninstallCategoryRegistries {
}

class ExecuteUninstallCategoryRegistriesBeanInfo {
}

class ExecuteUninstallCategorySwDB {
}

class ExecuteUninstallCategorySwDBBeanInfo {
}

class GetPassword {
}

class GetPasswordBeanInfo {
}

class GetPasswordConsole {
}

class GetPasswordConsoleBeanInfo {
}

class GetRegEntry {
}

class GetRegEntryBeanInfo {
}

class GetUserInputConsole {
}

class GetUserInputConsoleBeanInfo {
}

class InstallCompleteActionConsole {
}

class InstallCompleteActionConsoleBeanInfo {
}

class InstallDirAction {
}

class InstallDirActionBeanInfo {
}

class InstallDirActionConsole {
}

class InstallDirActionConsoleBeanInfo {
}

class InstallFinishAction {
}

class InstallFinishActionBeanInfo {
}

class InstallHPUXPackage {
}

class InstallHPUXPackageBeanInfo {
}

class InstallNTService {
}

class InstallNTServiceBeanInfo {
}

class InstallNativePackageBase {
}

class InstallProgressAction {
}

class InstallProgressConsole {
}

class InstallRPMPackage {
}

class InstallRPMPackageBeanInfo {
}

class InstallSolarisPackage {
}

class InstallSolarisPackageBeanInfo {
}

class InstallSummary {
}

class InstallSummaryBeanInfo {
}

class InstallZipfile {
}

class InstallZipfileBeanInfo {
}

class IntroActionAddFeature {
}

class IntroActionAddFeatureBeanInfo {
}

class IntroActionRepairFeature {
}

class IntroActionRepairFeatureBeanInfo {
}

class IntroActionRepairFeatureConsole {
}

class IntroActionRepairFeatureConsoleBeanInfo {
}

class IsmpSoftwareInfo {
}

class IsmpSoftwareInfoBeanInfo {
}

class MaintModeAction {
}

class MaintModeActionBeanInfo {
}

class MakeRegEntry {
}

class MakeRegEntryBeanInfo {
}

class PerformXSLT {
}

class PerformXSLTBeanInfo {
}

class PerformXSLTZip {
}

class PerformXSLTZipBeanInfo {
}

class PlugInConsoleAction {
}

class PlugInConsoleActionBeanInfo {
}

class PlugInPanelAction {
}

class PlugInPanelActionBeanInfo {
}

class ProgressPanelAction {
}

class ReadyToInstallActionConsole {
}

class ReadyToInstallActionConsoleBeanInfo {
}

class RebootAction {
}

class RebootActionBeanInfo {
}

class RefreshEnvironment {
}

class RefreshEnvironmentBeanInfo {
}

class RegistryFindAction {
}

class RegistryFindActionBeanInfo {
}

class RenameFileAction {
}

class SetSerialNumber {
}

class SetSerialNumberBeanInfo {
}

class SetSerialNumberConsole {
}

class SetSerialNumberConsoleBeanInfo {
}

class SpeedASCIIFileManipulator {
}

class SpeedASCIIFileManipulatorBeanInfo {
}

class SpeedRegistry {
}

class SpeedRegistryBeanInfo {
}

class UninstallAllOrFeaturesAction {
}

class UninstallAllOrFeaturesActionBeanInfo {
}

class UninstallCompleteAction {
}

class UninstallCompleteActionBeanInfo {
}

class UninstallCompleteActionConsole {
}

class UninstallCompleteActionConsoleBeanInfo {
}

class UninstallIntroAction {
}

class UninstallIntroActionBeanInfo {
}

class UninstallIntroActionConsole {
}

class UninstallIntroActionConsoleBeanInfo {
}

class UninstallIsmpSoftware {
}

class UninstallIsmpSoftwareBeanInfo {
}

class UninstallProgressAction {
}

class UninstallProgressActionConsole {
}
